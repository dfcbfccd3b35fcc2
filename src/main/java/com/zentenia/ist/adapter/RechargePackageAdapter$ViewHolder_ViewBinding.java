/*
 * Fills a RechargePackageAdapter.ViewHolder's title, coin and price TextViews from the views with
 * matching ids in a package row. On unbind it clears them and the holder.
 */
package com.zentenia.ist.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentenia.ist.R;

public class RechargePackageAdapter$ViewHolder_ViewBinding<T extends RechargePackageAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public RechargePackageAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not a TextView, with the quoted field
    // name in the message.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.coinTv = Utils.findRequiredViewAsType(source, R.id.coinTv, "field 'coinTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.priceTv, "field 'priceTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTv = null;
    target.coinTv = null;
    target.priceTv = null;

    this.target = null;
  }
}

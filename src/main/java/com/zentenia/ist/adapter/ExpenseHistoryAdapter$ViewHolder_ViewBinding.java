/*
 * Fills the divider, title, price and time fields of an ExpenseHistoryAdapter.ViewHolder from an
 * expense row, and clears them. Each lookup throws when its id is absent from the layout. unbind()
 * nulls the fields and the target, so it may run only once.
 */
package com.zentenia.ist.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentenia.ist.R;

public class ExpenseHistoryAdapter$ViewHolder_ViewBinding<T extends ExpenseHistoryAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ExpenseHistoryAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The divider is a plain View; the untyped lookup skips the class check.
    target.dividerView = Utils.findRequiredView(source, R.id.dividerView, "field 'dividerView'");
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    // priceTv must be a TextView in the layout, or binding throws.
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.priceTv, "field 'priceTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.dividerView = null;
    target.titleTv = null;
    target.priceTv = null;
    target.timeTv = null;

    this.target = null;
  }
}

/*
 * Binds the title and the two photo views of a CersAuthsAdapter.ViewHolder from a credential row,
 * and unbinds them. The constructor resolves each id in the source view and casts it to the named
 * class. unbind() nulls the fields and the target, and any further call throws
 * IllegalStateException.
 */
package com.zentenia.ist.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennetro.core.widget.NetworkImageView;
import com.zentenia.ist.R;

public class CersAuthsAdapter$ViewHolder_ViewBinding<T extends CersAuthsAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CersAuthsAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    // Both photo fields must be NetworkImageView in the layout, or the typed lookup fails at bind
    // time.
    target.frontIv = Utils.findRequiredViewAsType(source, R.id.frontIv, "field 'frontIv'", NetworkImageView.class);
    target.backIv = Utils.findRequiredViewAsType(source, R.id.backIv, "field 'backIv'", NetworkImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTv = null;
    target.frontIv = null;
    target.backIv = null;

    this.target = null;
  }
}

/*
 * Fills the bottom bar item holder's icon and label fields from an inflated item view and empties
 * them again on unbind; the holder's own ButterKnife.bind call creates it.
 */
package com.fennetro.core.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennetro.core.R;

public class BottomBar$BottomBarAdapter$ViewHolder_ViewBinding<T extends BottomBar.BottomBarAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public BottomBar$BottomBarAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.iconIv = Utils.findRequiredViewAsType(source, R.id.iconIv, "field 'iconIv'", NetworkImageView.class);
    target.textTv = Utils.findRequiredViewAsType(source, R.id.textTv, "field 'textTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iconIv = null;
    target.textTv = null;

    this.target = null;
  }
}

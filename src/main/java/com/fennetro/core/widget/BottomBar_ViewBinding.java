/*
 * Looks up the bottom bar's grid and divider line in its inflated layout, stores them in its
 * fields, and releases both on unbind; BottomBar.init creates it through ButterKnife.bind(this).
 */
package com.fennetro.core.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennetro.core.R;
import com.fennetro.core.widget.auto.AutoGridView;

public class BottomBar_ViewBinding<T extends BottomBar> implements Unbinder {
  protected T target;

  @UiThread
  public BottomBar_ViewBinding(T target, View source) {
    this.target = target;

    // A required lookup throws if the layout has no view with this id.
    target.bottomBarLine = Utils.findRequiredView(source, R.id.bottomBarLine, "field 'bottomBarLine'");
    target.bottomBarGv = Utils.findRequiredViewAsType(source, R.id.bottomBarGv, "field 'bottomBarGv'", AutoGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bottomBarLine = null;
    target.bottomBarGv = null;

    this.target = null;
  }
}

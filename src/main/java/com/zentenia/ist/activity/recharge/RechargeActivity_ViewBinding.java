/*
 * Binds a RechargeActivity to its layout. The payment-type list goes into the activity's payTypeLv
 * field, and the submit button forwards clicks to onSubmitClick through a debouncing listener that
 * drops rapid repeat taps. unbind clears both and throws if it is called again.
 */
package com.zentenia.ist.activity.recharge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennetro.core.widget.auto.AutoListView;
import com.zentenia.ist.R;

public class RechargeActivity_ViewBinding<T extends RechargeActivity> implements Unbinder {
  protected T target;

  private View submitBtnView;

  @UiThread
  public RechargeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.payTypeLv = Utils.findRequiredViewAsType(source, R.id.payTypeLv, "field 'payTypeLv'", AutoListView.class);
    // findRequiredView throws with this description if the layout lacks the id, so a layout
    // mismatch fails when the screen binds rather than later.
    view = Utils.findRequiredView(source, R.id.submitBtn, "method 'onSubmitClick'");
    submitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.payTypeLv = null;

    submitBtnView.setOnClickListener(null);
    submitBtnView = null;

    this.target = null;
  }
}

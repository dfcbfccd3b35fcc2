/*
 * Binds RechargeResultActivity's icon and tip views from the given root view and clears them again
 * on unbind. The constructor must run before the activity touches those fields. unbind works once,
 * and a second call throws.
 */
package com.zentenia.ist.activity.recharge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentenia.ist.R;

public class RechargeResultActivity_ViewBinding<T extends RechargeResultActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RechargeResultActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name if the id is absent or the view is
    // not of the requested class.
    target.iconIv = Utils.findRequiredViewAsType(source, R.id.iconIv, "field 'iconIv'", ImageView.class);
    target.tipTv = Utils.findRequiredViewAsType(source, R.id.tipTv, "field 'tipTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iconIv = null;
    target.tipTv = null;

    // Nulling target marks the binding as cleared, which the check above uses to reject a repeat
    // unbind.
    this.target = null;
  }
}

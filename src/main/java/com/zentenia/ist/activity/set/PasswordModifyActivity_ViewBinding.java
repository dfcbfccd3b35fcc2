/*
 * Binds PasswordModifyActivity's two password fields and its submit handler to the inflated
 * layout. It keeps the submit view so unbind() can remove the listener and clear every bound
 * field.
 */
package com.zentenia.ist.activity.set;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentenia.ist.R;

public class PasswordModifyActivity_ViewBinding<T extends PasswordModifyActivity> implements Unbinder {
  protected T target;

  private View view2131231166;

  @UiThread
  public PasswordModifyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.oldPswEt = Utils.findRequiredViewAsType(source, R.id.oldPswEt, "field 'oldPswEt'", EditText.class);
    target.newPswEt = Utils.findRequiredViewAsType(source, R.id.newPswEt, "field 'newPswEt'", EditText.class);
    // The submit button is only a click target and has no field on the activity; view2131231166 is
    // the sole reference to it.
    view = Utils.findRequiredView(source, R.id.submitBtn, "method 'onSubmitClick'");
    view2131231166 = view;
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
    // unbind() sets target to null at its end, so a second call throws here instead of touching
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.oldPswEt = null;
    target.newPswEt = null;

    view2131231166.setOnClickListener(null);
    view2131231166 = null;

    this.target = null;
  }
}

/*
 * Binds a LoginActivity to its layout. The username and password inputs are stored in the
 * activity, and the find-password and submit buttons forward clicks to onFindPasswordClick and
 * onSubmitClick. Only the button views are held here, so that unbind can remove their listeners.
 * unbind then nulls the activity fields and the target, and a second call throws.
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

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  private View find_password_btnView;

  private View sumbitBtnView;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.usernameEt = Utils.findRequiredViewAsType(source, R.id.usernameEt, "field 'usernameEt'", EditText.class);
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.passwordEt, "field 'passwordEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.find_password_btn, "method 'onFindPasswordClick'");
    find_password_btnView = view;
    // Taps arriving in quick succession are debounced, so a fast double tap reaches the activity
    // method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFindPasswordClick();
      }
    });
    // The one local view variable is reused for each button, so its value is copied into a field
    // before the next lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.sumbitBtn, "method 'onSubmitClick'");
    sumbitBtnView = view;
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

    target.usernameEt = null;
    target.passwordEt = null;

    find_password_btnView.setOnClickListener(null);
    find_password_btnView = null;
    sumbitBtnView.setOnClickListener(null);
    sumbitBtnView = null;

    this.target = null;
  }
}

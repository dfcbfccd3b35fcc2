/*
 * Connects PasswordFindActivity's bound fields and click methods to the inflated layout. The
 * constructor looks up each view under source, stores it in the target's fields, and attaches
 * listeners that forward to onCodeClick() and onSubmitClick(). unbind() undoes all of this and may
 * run only once.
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
import com.zentenia.ist.view.TimeButton;

public class PasswordFindActivity_ViewBinding<T extends PasswordFindActivity> implements Unbinder {
  /**
   * Holds the activity until unbind(); null marks the bindings as already cleared.
   */
  protected T target;

  private View view2131230842;

  private View view2131231168;

  @UiThread
  public PasswordFindActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.usernameEt = Utils.findRequiredViewAsType(source, R.id.usernameEt, "field 'usernameEt'", EditText.class);
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.codeEt, "field 'codeEt'", EditText.class);
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.passwordEt, "field 'passwordEt'", EditText.class);
    // codeBtn is both a field and a click target. It is found as a plain View first, kept in
    // view2131230842 for unbind(), and only then cast to TimeButton.
    view = Utils.findRequiredView(source, R.id.codeBtn, "field 'codeBtn' and method 'onCodeClick'");
    target.codeBtn = Utils.castView(view, R.id.codeBtn, "field 'codeBtn'", TimeButton.class);
    view2131230842 = view;
    // DebouncingOnClickListener filters rapid repeated taps, so a double tap does not send two
    // code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCodeClick();
      }
    });
    // The submit button has no field on the activity; view2131231168 is the only reference kept to
    // detach its listener later.
    view = Utils.findRequiredView(source, R.id.sumbitBtn, "method 'onSubmitClick'");
    view2131231168 = view;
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
    // A second unbind() fails here because the last step below sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.usernameEt = null;
    target.codeEt = null;
    target.passwordEt = null;
    target.codeBtn = null;

    // Listeners are removed before the references are dropped, so later taps on a view that is
    // still attached no longer reach the activity.
    view2131230842.setOnClickListener(null);
    view2131230842 = null;
    view2131231168.setOnClickListener(null);
    view2131231168 = null;

    this.target = null;
  }
}

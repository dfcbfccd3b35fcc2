/*
 * Binds a UserInfoEditActivity to its layout. The content input goes into the activity's contentEt
 * field, and the submit button forwards clicks to onSubmitClick. unbind clears the field, the
 * listener and the target, and throws on a second call.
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

public class UserInfoEditActivity_ViewBinding<T extends UserInfoEditActivity> implements Unbinder {
  protected T target;

  private View submitBtnView;

  @UiThread
  public UserInfoEditActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.contentEt, "field 'contentEt'", EditText.class);
    // The button needs only a listener, not an activity field, so its view is kept here just for
    // unbind.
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

    target.contentEt = null;

    submitBtnView.setOnClickListener(null);
    submitBtnView = null;

    this.target = null;
  }
}

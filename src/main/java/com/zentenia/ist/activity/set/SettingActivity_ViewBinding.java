/*
 * Binds five click targets of a SettingActivity to its click methods: the password, feedback,
 * about and privacy rows, and the logout button. No views are stored in the activity. They are
 * held only here, so that unbind can remove the listeners. unbind clears the five listeners and
 * the target, and throws if it is called a second time.
 */
package com.zentenia.ist.activity.set;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentenia.ist.R;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

  private View passwordLlView;

  private View feedbackLlView;

  private View aboutLlView;

  private View privacyLlView;

  private View logoutBtnView;

  @UiThread
  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is absent from the layout and puts the method name in the
    // message, so a renamed id fails when the screen opens.
    view = Utils.findRequiredView(source, R.id.passwordLl, "method 'onPasswordClick'");
    passwordLlView = view;
    // The debouncing listener drops taps that arrive in quick succession, so a fast double tap on
    // one row does not open its page twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPasswordClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.feedbackLl, "method 'onFeedbackClick'");
    feedbackLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFeedbackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.aboutLl, "method 'onAboutClick'");
    aboutLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.privacyLl, "method 'onPrivacyClick'");
    privacyLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrivacyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.logoutBtn, "method 'onLogoutClick'");
    logoutBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogoutClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After the listener is removed, the stored view is nulled so this binding no longer holds the
    // layout.
    passwordLlView.setOnClickListener(null);
    passwordLlView = null;
    feedbackLlView.setOnClickListener(null);
    feedbackLlView = null;
    aboutLlView.setOnClickListener(null);
    aboutLlView = null;
    privacyLlView.setOnClickListener(null);
    privacyLlView = null;
    logoutBtnView.setOnClickListener(null);
    logoutBtnView = null;

    this.target = null;
  }
}

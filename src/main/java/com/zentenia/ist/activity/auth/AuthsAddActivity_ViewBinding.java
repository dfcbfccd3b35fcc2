/*
 * Connects AuthsAddActivity to its inflated views. The constructor looks up the five annotated
 * views by id, failing if one is missing or has the wrong type, and attaches debounced click
 * listeners that call onFrontClick, onBackClick and onSubmitClick. unbind nulls those fields,
 * detaches the three listeners and clears target. It may run only once; a second call throws
 * IllegalStateException.
 */
package com.zentenia.ist.activity.auth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennetro.core.widget.NetworkImageView;
import com.zentenia.ist.R;

public class AuthsAddActivity_ViewBinding<T extends AuthsAddActivity> implements Unbinder {
  protected T target;

  /**
   * The three clickable views are kept in fields so unbind can detach their listeners.
   */
  private View view2131230948;

  private View view2131230798;

  private View view2131231166;

  @UiThread
  public AuthsAddActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.frontIv = Utils.findRequiredViewAsType(source, R.id.frontIv, "field 'frontIv'", NetworkImageView.class);
    target.backIv = Utils.findRequiredViewAsType(source, R.id.backIv, "field 'backIv'", NetworkImageView.class);
    target.backLl = Utils.findRequiredViewAsType(source, R.id.backLl, "field 'backLl'", LinearLayout.class);
    target.frontTipTv = Utils.findRequiredViewAsType(source, R.id.frontTipTv, "field 'frontTipTv'", TextView.class);
    target.backTipTv = Utils.findRequiredViewAsType(source, R.id.backTipTv, "field 'backTipTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.frontPhotoBtn, "method 'onFrontClick'");
    view2131230948 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a rapid double tap triggers the method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFrontClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.backPhotoBtn, "method 'onBackClick'");
    view2131230798 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.submitBtn, "method 'onSubmitClick'");
    view2131231166 = view;
    // Submit gets its own debounced listener, so a quick second tap does not start a second upload
    // through onSubmitClick.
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
    // target also acts as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.frontIv = null;
    target.backIv = null;
    target.backLl = null;
    target.frontTipTv = null;
    target.backTipTv = null;

    // Listeners are removed so the views stop calling into the activity after unbinding.
    view2131230948.setOnClickListener(null);
    view2131230948 = null;
    view2131230798.setOnClickListener(null);
    view2131230798 = null;
    view2131231166.setOnClickListener(null);
    view2131231166 = null;

    this.target = null;
  }
}

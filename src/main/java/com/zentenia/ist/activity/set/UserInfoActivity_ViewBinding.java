/*
 * Binds an inflated UserInfoActivity layout to that activity. The constructor writes eight labels
 * and the avatar view into the target's fields. It then finds eight clickable rows, keeps each in
 * a private field, and attaches a ButterKnife debouncing listener that forwards to the matching
 * handler. unbind clears the target's fields, detaches every listener and drops every reference.
 * After it runs, a repeat call throws IllegalStateException.
 */
package com.zentenia.ist.activity.set;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennetro.core.widget.NetworkImageView;
import com.zentenia.ist.R;

public class UserInfoActivity_ViewBinding<T extends UserInfoActivity> implements Unbinder {
  /**
   * The bound activity. It becomes null in unbind, and that null is what the double-unbind check
   * reads.
   */
  protected T target;

  /**
   * The click views are held only so unbind can remove their listeners later.
   */
  private View avatarLlView;

  private View nicknameLlView;

  private View ganderLlView;

  private View orgLlView;

  private View departLlView;

  private View postLlView;

  private View companyLlView;

  private View jobExchangeTvView;

  @UiThread
  public UserInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // The avatar view must be a NetworkImageView, because UserInfoActivity calls displayCircle on
    // it. Any other type makes this lookup throw.
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatarIv, "field 'avatarIv'", NetworkImageView.class);
    target.nicknameTv = Utils.findRequiredViewAsType(source, R.id.nicknameTv, "field 'nicknameTv'", TextView.class);
    target.ganderTv = Utils.findRequiredViewAsType(source, R.id.ganderTv, "field 'ganderTv'", TextView.class);
    target.orgTv = Utils.findRequiredViewAsType(source, R.id.orgTv, "field 'orgTv'", TextView.class);
    target.departTv = Utils.findRequiredViewAsType(source, R.id.departTv, "field 'departTv'", TextView.class);
    target.postTv = Utils.findRequiredViewAsType(source, R.id.postTv, "field 'postTv'", TextView.class);
    target.companyTv = Utils.findRequiredViewAsType(source, R.id.companyTv, "field 'companyTv'", TextView.class);
    target.jobTv = Utils.findRequiredViewAsType(source, R.id.jobTv, "field 'jobTv'", TextView.class);
    View view;
    // Every handler below is package-private in UserInfoActivity, which this class can reach only
    // because it sits in the same package.
    view = Utils.findRequiredView(source, R.id.avatarLl, "method 'onAvatarClick'");
    avatarLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAvatarClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.nicknameLl, "method 'onNicknameClick'");
    nicknameLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNicknameClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ganderLl, "method 'onGanderClick'");
    ganderLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGanderClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.orgLl, "method 'onOrgClick'");
    orgLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOrgClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.departLl, "method 'onDepartClick'");
    departLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDepartClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.postLl, "method 'onPostClick'");
    postLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPostClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.companyLl, "method 'onCompanyClick'");
    companyLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCompanyClick();
      }
    });
    // The job row is bound through jobExchangeTv, while jobTv only displays the job name. Clicking
    // jobTv itself triggers nothing.
    view = Utils.findRequiredView(source, R.id.jobExchangeTv, "method 'onJobExchangeClick'");
    jobExchangeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onJobExchangeClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind would otherwise fail with a NullPointerException on the first view field.
    // This check gives a clear message instead.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.avatarIv = null;
    target.nicknameTv = null;
    target.ganderTv = null;
    target.orgTv = null;
    target.departTv = null;
    target.postTv = null;
    target.companyTv = null;
    target.jobTv = null;

    // Detaching each listener releases the anonymous class that captures target, so the activity
    // is no longer reachable through its views.
    avatarLlView.setOnClickListener(null);
    avatarLlView = null;
    nicknameLlView.setOnClickListener(null);
    nicknameLlView = null;
    ganderLlView.setOnClickListener(null);
    ganderLlView = null;
    orgLlView.setOnClickListener(null);
    orgLlView = null;
    departLlView.setOnClickListener(null);
    departLlView = null;
    postLlView.setOnClickListener(null);
    postLlView = null;
    companyLlView.setOnClickListener(null);
    companyLlView = null;
    jobExchangeTvView.setOnClickListener(null);
    jobExchangeTvView = null;

    this.target = null;
  }
}

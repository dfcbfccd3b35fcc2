/*
 * Binds an inflated UnitActivity layout to the activity. The constructor looks up five views by id
 * and writes them into the target's fields. It then finds six clickable views, keeps each in a
 * private field, and gives each a ButterKnife debouncing listener that calls one no-argument
 * handler on the target. unbind undoes all of this and must come after the constructor. A second
 * call throws, because target is already null by then.
 */
package com.zentenia.ist.activity.set;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentenia.ist.R;

public class UnitActivity_ViewBinding<T extends UnitActivity> implements Unbinder {
  /**
   * The activity whose fields are filled in. Setting it to null in unbind is what marks the
   * bindings as cleared.
   */
  protected T target;

  /**
   * The clickable views are kept only so unbind can detach their listeners. The target never sees
   * them.
   */
  private View searchBtnView;

  private View companyLlView;

  private View departLlView;

  private View postLlView;

  private View jobLlView;

  private View submitBtnView;

  @UiThread
  public UnitActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has another type.
    // The quoted text names the field in that error.
    target.orgEt = Utils.findRequiredViewAsType(source, R.id.orgEt, "field 'orgEt'", EditText.class);
    target.departTv = Utils.findRequiredViewAsType(source, R.id.departTv, "field 'departTv'", TextView.class);
    target.postTv = Utils.findRequiredViewAsType(source, R.id.postTv, "field 'postTv'", TextView.class);
    target.companyTv = Utils.findRequiredViewAsType(source, R.id.companyTv, "field 'companyTv'", TextView.class);
    target.jobTv = Utils.findRequiredViewAsType(source, R.id.jobTv, "field 'jobTv'", TextView.class);
    View view;
    // The "method ..." text is used only in the error raised when the id is not found. The click
    // itself goes through doClick below.
    view = Utils.findRequiredView(source, R.id.searchBtn, "method 'onSearchOrgClick'");
    searchBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchOrgClick();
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
    view = Utils.findRequiredView(source, R.id.jobLl, "method 'onJobClick'");
    jobLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onJobClick();
      }
    });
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
    // Guards against a double unbind, since every reference below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.orgEt = null;
    target.departTv = null;
    target.postTv = null;
    target.companyTv = null;
    target.jobTv = null;

    // Each listener is removed before its reference is dropped, so the view no longer holds an
    // anonymous class that captures target.
    searchBtnView.setOnClickListener(null);
    searchBtnView = null;
    companyLlView.setOnClickListener(null);
    companyLlView = null;
    departLlView.setOnClickListener(null);
    departLlView = null;
    postLlView.setOnClickListener(null);
    postLlView = null;
    jobLlView.setOnClickListener(null);
    jobLlView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;

    this.target = null;
  }
}

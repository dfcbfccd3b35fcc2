/*
 * Binds a RegisterActivity to its registration layout. Eight views are stored in the activity's
 * fields: three text inputs, the code button, the company and job labels, the organisation name
 * input and the protocol check box. Six buttons forward clicks to the matching activity methods,
 * and their views are kept here so that unbind can detach the listeners. unbind nulls the eight
 * fields, clears the six listeners and the target, and throws if the binding was already cleared.
 */
package com.zentenia.ist.activity.set;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentenia.ist.R;
import com.zentenia.ist.view.TimeButton;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  protected T target;

  /**
   * codeBtnView holds the same view as target.codeBtn. It is nulled only in this class, so unbind
   * can still clear the listener after the activity's field is gone.
   */
  private View codeBtnView;

  private View sumbitBtnView;

  private View searchOrgBtnView;

  private View protocolBtnView;

  private View jobBtnView;

  private View companyBtnView;

  @UiThread
  public RegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.usernameEt = Utils.findRequiredViewAsType(source, R.id.usernameEt, "field 'usernameEt'", EditText.class);
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.codeEt, "field 'codeEt'", EditText.class);
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.passwordEt, "field 'passwordEt'", EditText.class);
    // The code button is found once and used twice: it is cast to TimeButton for the activity's
    // field and given a click listener for onCodeClick. castView throws with the field description
    // if the layout puts a different view type at this id.
    view = Utils.findRequiredView(source, R.id.codeBtn, "field 'codeBtn' and method 'onCodeClick'");
    target.codeBtn = Utils.castView(view, R.id.codeBtn, "field 'codeBtn'", TimeButton.class);
    codeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCodeClick();
      }
    });
    // Each lookup below throws if its id is absent from the layout and names the field in the
    // message, so a partial layout fails at once.
    target.companyTv = Utils.findRequiredViewAsType(source, R.id.companyTv, "field 'companyTv'", TextView.class);
    target.jobTv = Utils.findRequiredViewAsType(source, R.id.jobTv, "field 'jobTv'", TextView.class);
    target.orgNameEt = Utils.findRequiredViewAsType(source, R.id.orgNameEt, "field 'orgNameEt'", EditText.class);
    target.protocolCb = Utils.findRequiredViewAsType(source, R.id.protocolCb, "field 'protocolCb'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.sumbitBtn, "method 'onSubmitClick'");
    sumbitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.searchOrgBtn, "method 'onSearchOrgClick'");
    searchOrgBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchOrgClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.protocolBtn, "method 'onProtocolClick'");
    protocolBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProtocolClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.jobBtn, "method 'onJobClick'");
    jobBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onJobClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.companyBtn, "method 'onCompanyClick'");
    companyBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCompanyClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.usernameEt = null;
    target.codeEt = null;
    target.passwordEt = null;
    target.codeBtn = null;
    target.companyTv = null;
    target.jobTv = null;
    target.orgNameEt = null;
    target.protocolCb = null;

    // Listeners are removed before the views are dropped, so a click on a view that is still
    // attached cannot call into an activity whose fields are already null.
    codeBtnView.setOnClickListener(null);
    codeBtnView = null;
    sumbitBtnView.setOnClickListener(null);
    sumbitBtnView = null;
    searchOrgBtnView.setOnClickListener(null);
    searchOrgBtnView = null;
    protocolBtnView.setOnClickListener(null);
    protocolBtnView = null;
    jobBtnView.setOnClickListener(null);
    jobBtnView = null;
    companyBtnView.setOnClickListener(null);
    companyBtnView = null;

    this.target = null;
  }
}

/*
 * Connects an ExamFrag to its inflated layout. The constructor looks up each required view by id,
 * stores it in the fragment's fields and routes submit button clicks to onSubmitClick. unbind
 * clears all of these again, which is why the target and the submit view are both kept.
 */
package com.zentenia.ist.activity.exam;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennetro.core.widget.banner.Banner;
import com.zentenia.ist.R;

public class ExamFrag_ViewBinding<T extends ExamFrag> implements Unbinder {
  protected T target;

  private View submitBtnView;

  @UiThread
  public ExamFrag_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted description if the id is missing or the view has another
    // type, so the layout must contain all these ids.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.realnameTv = Utils.findRequiredViewAsType(source, R.id.realnameTv, "field 'realnameTv'", TextView.class);
    target.idCardTv = Utils.findRequiredViewAsType(source, R.id.idCardTv, "field 'idCardTv'", TextView.class);
    target.orgNameTv = Utils.findRequiredViewAsType(source, R.id.orgNameTv, "field 'orgNameTv'", TextView.class);
    target.jobNameTv = Utils.findRequiredViewAsType(source, R.id.jobNameTv, "field 'jobNameTv'", TextView.class);
    target.companyNameTv = Utils.findRequiredViewAsType(source, R.id.companyNameTv, "field 'companyNameTv'", TextView.class);
    target.departTv = Utils.findRequiredViewAsType(source, R.id.departTv, "field 'departTv'", TextView.class);
    target.postTv = Utils.findRequiredViewAsType(source, R.id.postTv, "field 'postTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.submitBtn, "method 'onSubmitClick'");
    submitBtnView = view;
    // DebouncingOnClickListener drops clicks that come too quickly after one another, so a double
    // tap does not send two price requests.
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
    // A second unbind throws because target was set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.banner = null;
    target.realnameTv = null;
    target.idCardTv = null;
    target.orgNameTv = null;
    target.jobNameTv = null;
    target.companyNameTv = null;
    target.departTv = null;
    target.postTv = null;

    submitBtnView.setOnClickListener(null);
    submitBtnView = null;

    this.target = null;
  }
}

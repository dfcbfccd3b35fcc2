/*
 * Binds a TrainFrag to its view. Five views go into the fragment's fields: the banner, plus a
 * container and a RecyclerView for each of the major and currency sections. Four buttons forward
 * clicks to the fragment's more, study and exam methods. The buttons are held only here so that
 * unbind can detach them. unbind nulls the fields, the listeners and the target, and a second call
 * throws.
 */
package com.zentenia.ist.activity.train;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennetro.core.widget.banner.Banner;
import com.zentenia.ist.R;

public class TrainFrag_ViewBinding<T extends TrainFrag> implements Unbinder {
  protected T target;

  private View majorMoreBtnView;

  private View currencyMoreBtnView;

  private View studyBtnView;

  private View examBtnView;

  @UiThread
  public TrainFrag_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.majorLl = Utils.findRequiredViewAsType(source, R.id.majorLl, "field 'majorLl'", LinearLayout.class);
    target.majorRcv = Utils.findRequiredViewAsType(source, R.id.majorRcv, "field 'majorRcv'", RecyclerView.class);
    target.currencyLl = Utils.findRequiredViewAsType(source, R.id.currencyLl, "field 'currencyLl'", LinearLayout.class);
    target.currencyRcv = Utils.findRequiredViewAsType(source, R.id.currencyRcv, "field 'currencyRcv'", RecyclerView.class);
    // target is final so that the anonymous listeners can call it; they keep a reference to the
    // fragment until unbind removes them.
    view = Utils.findRequiredView(source, R.id.majorMoreBtn, "method 'onMajorMoreClick'");
    majorMoreBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMajorMoreClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.currencyMoreBtn, "method 'onCurrencyMoreClick'");
    currencyMoreBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCurrencyMoreClick();
      }
    });
    // The study and exam buttons are bound like the more buttons: each view is kept only here, and
    // the click goes straight to the fragment method.
    view = Utils.findRequiredView(source, R.id.studyBtn, "method 'onStudyClick'");
    studyBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStudyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.examBtn, "method 'onExamClick'");
    examBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExamClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are cleared before listeners, and the target is nulled last, so the check above fails
    // any later call.
    target.banner = null;
    target.majorLl = null;
    target.majorRcv = null;
    target.currencyLl = null;
    target.currencyRcv = null;

    majorMoreBtnView.setOnClickListener(null);
    majorMoreBtnView = null;
    currencyMoreBtnView.setOnClickListener(null);
    currencyMoreBtnView = null;
    studyBtnView.setOnClickListener(null);
    studyBtnView = null;
    examBtnView.setOnClickListener(null);
    examBtnView = null;

    this.target = null;
  }
}

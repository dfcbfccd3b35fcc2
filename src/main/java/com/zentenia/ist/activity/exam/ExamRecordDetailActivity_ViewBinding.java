/*
 * Attaches an ExamRecordDetailActivity to its layout. The constructor finds each required view,
 * assigns it to the activity's fields and wires the previous and next buttons to onLastClick and
 * onNextClick. unbind reverses all of it. The two button views are kept in their own fields so
 * unbind can remove their listeners after the activity's fields are cleared.
 */
package com.zentenia.ist.activity.exam;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jzvd.JZVideoPlayerStandard;

import com.fennetro.core.widget.NetworkImageView;
import com.zentenia.ist.R;
import com.zentenia.ist.view.ExamBottom;

public class ExamRecordDetailActivity_ViewBinding<T extends ExamRecordDetailActivity> implements Unbinder {
  protected T target;

  private View lastBtnView;

  private View nextBtnView;

  @UiThread
  public ExamRecordDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.questionTypeTv = Utils.findRequiredViewAsType(source, R.id.questionTypeTv, "field 'questionTypeTv'", TextView.class);
    target.questionTitleTv = Utils.findRequiredViewAsType(source, R.id.questionTitleTv, "field 'questionTitleTv'", TextView.class);
    target.answerTv = Utils.findRequiredViewAsType(source, R.id.answerTv, "field 'answerTv'", TextView.class);
    target.contentIv = Utils.findRequiredViewAsType(source, R.id.contentIv, "field 'contentIv'", NetworkImageView.class);
    target.contentVideo = Utils.findRequiredViewAsType(source, R.id.contentVideo, "field 'contentVideo'", JZVideoPlayerStandard.class);
    // For a view that is both a field and a click target, the view is looked up once and then cast
    // to TextView, so a missing id and a wrong type report separate descriptions.
    view = Utils.findRequiredView(source, R.id.lastBtn, "field 'lastBtn' and method 'onLastClick'");
    target.lastBtn = Utils.castView(view, R.id.lastBtn, "field 'lastBtn'", TextView.class);
    lastBtnView = view;
    // Debouncing drops a rapid second tap, so a quick double tap moves one question rather than
    // two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLastClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.nextBtn, "field 'nextBtn' and method 'onNextClick'");
    target.nextBtn = Utils.castView(view, R.id.nextBtn, "field 'nextBtn'", TextView.class);
    nextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick();
      }
    });
    target.examBottom = Utils.findRequiredViewAsType(source, R.id.examBottom, "field 'examBottom'", ExamBottom.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind, since target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.questionTypeTv = null;
    target.questionTitleTv = null;
    target.answerTv = null;
    target.contentIv = null;
    target.contentVideo = null;
    target.lastBtn = null;
    target.nextBtn = null;
    target.examBottom = null;

    // Listeners are removed so the views no longer call into the activity once it is unbound.
    lastBtnView.setOnClickListener(null);
    lastBtnView = null;
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;

    this.target = null;
  }
}

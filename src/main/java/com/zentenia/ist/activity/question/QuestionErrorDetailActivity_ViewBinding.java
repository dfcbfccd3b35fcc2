/*
 * Connects a QuestionErrorDetailActivity to its inflated layout. The constructor finds three text
 * views and stores them in the activity's fields, then wires the delete and collect buttons to the
 * activity's click methods. unbind reverses this by clearing the fields, the listeners and the
 * target, and it may run only once per binding.
 */
package com.zentenia.ist.activity.question;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentenia.ist.R;

public class QuestionErrorDetailActivity_ViewBinding<T extends QuestionErrorDetailActivity> implements Unbinder {
  protected T target;

  private View deleteBtnView;

  private View collectBtnView;

  @UiThread
  public QuestionErrorDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.questionTypeTv = Utils.findRequiredViewAsType(source, R.id.questionTypeTv, "field 'questionTypeTv'", TextView.class);
    target.questionTitleTv = Utils.findRequiredViewAsType(source, R.id.questionTitleTv, "field 'questionTitleTv'", TextView.class);
    target.answerTv = Utils.findRequiredViewAsType(source, R.id.answerTv, "field 'answerTv'", TextView.class);
    // The button is not stored on the activity, only in deleteBtnView, so that unbind can detach
    // its listener later.
    view = Utils.findRequiredView(source, R.id.deleteBtn, "method 'onDeleteClick'");
    deleteBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.collectBtn, "method 'onCollectClick'");
    collectBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCollectClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of unbind, which turns this check into the once-only guard:
    // a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.questionTypeTv = null;
    target.questionTitleTv = null;
    target.answerTv = null;

    deleteBtnView.setOnClickListener(null);
    deleteBtnView = null;
    collectBtnView.setOnClickListener(null);
    collectBtnView = null;

    this.target = null;
  }
}

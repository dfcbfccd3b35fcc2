/*
 * Binds the single numberTv view of a question-number cell into a
 * QuestionNumbersAdapter.ViewHolder and clears it on unbind. The lookup throws if the cell lacks
 * numberTv or it is not a CircleView, and unbind throws if called a second time.
 */
package com.zentenia.ist.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentenia.ist.R;
import com.zentenia.ist.view.CircleView;

public class QuestionNumbersAdapter$ViewHolder_ViewBinding<T extends QuestionNumbersAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public QuestionNumbersAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.numberTv = Utils.findRequiredViewAsType(source, R.id.numberTv, "field 'numberTv'", CircleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.numberTv = null;

    this.target = null;
  }
}

/*
 * Connects ExamResultActivity's two view fields to views found in a source hierarchy and clears
 * them again. The constructor does the lookups. unbind works only once, because it nulls target
 * and throws on a second call.
 */
package com.zentenia.ist.activity.exam;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentenia.ist.R;

public class ExamResultActivity_ViewBinding<T extends ExamResultActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ExamResultActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type, so the
    // layout ids and the field types must match.
    target.passIv = Utils.findRequiredViewAsType(source, R.id.passIv, "field 'passIv'", ImageView.class);
    target.scoreTv = Utils.findRequiredViewAsType(source, R.id.scoreTv, "field 'scoreTv'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.passIv = null;
    target.scoreTv = null;

    this.target = null;
  }
}

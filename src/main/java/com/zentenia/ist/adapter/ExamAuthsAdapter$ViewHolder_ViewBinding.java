/*
 * Binds the titleTv and statusTv of an ExamAuthsAdapter.ViewHolder from a row, and releases them
 * in unbind(). Both lookups are required and typed. unbind() clears the fields and the target, and
 * a second call throws.
 */
package com.zentenia.ist.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentenia.ist.R;

public class ExamAuthsAdapter$ViewHolder_ViewBinding<T extends ExamAuthsAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ExamAuthsAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    // The adapter changes this view's text and colour on every bind, so it must be a TextView.
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.statusTv, "field 'statusTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTv = null;
    target.statusTv = null;

    this.target = null;
  }
}

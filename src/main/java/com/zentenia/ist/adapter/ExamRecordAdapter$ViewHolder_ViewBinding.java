/*
 * Binds the five views of an exam record row into an ExamRecordAdapter.ViewHolder by id and clears
 * them again on unbind. Construction fills every field, and unbind nulls them and the target, so a
 * second unbind throws.
 */
package com.zentenia.ist.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentenia.ist.R;

public class ExamRecordAdapter$ViewHolder_ViewBinding<T extends ExamRecordAdapter.ViewHolder> implements Unbinder {
  /**
   * Null after unbind; the check at the start of unbind relies on this.
   */
  protected T target;

  @UiThread
  public ExamRecordAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.scoreTv = Utils.findRequiredViewAsType(source, R.id.scoreTv, "field 'scoreTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.statusTv, "field 'statusTv'", TextView.class);
    // Looked up as a plain View, so any view type with this id is accepted.
    target.dividerView = Utils.findRequiredView(source, R.id.dividerView, "field 'dividerView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTv = null;
    target.scoreTv = null;
    target.timeTv = null;
    target.statusTv = null;
    target.dividerView = null;

    this.target = null;
  }
}

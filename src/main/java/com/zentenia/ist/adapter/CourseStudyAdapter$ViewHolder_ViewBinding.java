/*
 * Binds the divider, cover, title, duration, time and status views of a
 * CourseStudyAdapter.ViewHolder from a study-record row, and clears them again. The constructor
 * resolves each id in the source view and fails if one is missing or has the wrong type. unbind()
 * nulls all six fields plus the target, and a second call throws IllegalStateException.
 */
package com.zentenia.ist.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennetro.core.widget.NetworkImageView;
import com.zentenia.ist.R;

public class CourseStudyAdapter$ViewHolder_ViewBinding<T extends CourseStudyAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CourseStudyAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The divider needs no cast, so the untyped lookup is enough.
    target.dividerView = Utils.findRequiredView(source, R.id.dividerView, "field 'dividerView'");
    target.coverIv = Utils.findRequiredViewAsType(source, R.id.coverIv, "field 'coverIv'", NetworkImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.durationTv = Utils.findRequiredViewAsType(source, R.id.durationTv, "field 'durationTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
    // statusTv must be a TextView, because the adapter changes both its text and its colour.
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.statusTv, "field 'statusTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.dividerView = null;
    target.coverIv = null;
    target.titleTv = null;
    target.durationTv = null;
    target.timeTv = null;
    target.statusTv = null;

    this.target = null;
  }
}

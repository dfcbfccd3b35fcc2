/*
 * Looks up CourseDetailActivity's video player and three text views in the source view and assigns
 * them to its fields. unbind sets those fields back to null.
 */
package com.zentenia.ist.activity.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentenia.ist.R;
import com.zentenia.ist.view.VideoView;

public class CourseDetailActivity_ViewBinding<T extends CourseDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CourseDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required. A missing id, or a view of another class, stops binding with an
    // exception whose message names the field.
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.videoPlayer, "field 'videoPlayer'", VideoView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
    target.readCountTv = Utils.findRequiredViewAsType(source, R.id.readCountTv, "field 'readCountTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target field also marks whether the binding is live: it is null once unbind has run, so
    // a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.videoPlayer = null;
    target.titleTv = null;
    target.timeTv = null;
    target.readCountTv = null;

    this.target = null;
  }
}

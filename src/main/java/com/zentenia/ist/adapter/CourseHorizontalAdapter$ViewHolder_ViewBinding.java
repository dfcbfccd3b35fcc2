/*
 * Binds the cover, title and price views of a CourseHorizontalAdapter.ViewHolder from a course
 * card, and releases them. Each lookup throws if its id is missing or has the wrong type. unbind()
 * clears the fields and the target, and throws on a repeat call.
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

public class CourseHorizontalAdapter$ViewHolder_ViewBinding<T extends CourseHorizontalAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CourseHorizontalAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.coverIv = Utils.findRequiredViewAsType(source, R.id.coverIv, "field 'coverIv'", NetworkImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    // priceTv must be a TextView, since the adapter sets its text and toggles its visibility on
    // every bind.
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.priceTv, "field 'priceTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.coverIv = null;
    target.titleTv = null;
    target.priceTv = null;

    this.target = null;
  }
}

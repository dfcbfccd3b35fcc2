/*
 * Fills a NewsHotAdapter.ViewHolder's two TextView fields from the views with matching ids in a
 * row. On unbind it sets those fields back to null and drops the holder.
 */
package com.zentenia.ist.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentenia.ist.R;

public class NewsHotAdapter$ViewHolder_ViewBinding<T extends NewsHotAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public NewsHotAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the row has no view with this id or the view is not a TextView; the quoted field
    // name goes into that message.
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.typeTv, "field 'typeTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.typeTv = null;
    target.titleTv = null;

    this.target = null;
  }
}

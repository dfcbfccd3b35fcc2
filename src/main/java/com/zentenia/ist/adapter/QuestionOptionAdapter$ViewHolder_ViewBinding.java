/*
 * Fills a QuestionOptionAdapter.ViewHolder's key and content fields from the views with matching
 * ids in a row. On unbind it nulls them and the holder.
 */
package com.zentenia.ist.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentenia.ist.R;
import com.zentenia.ist.view.CircleView;

public class QuestionOptionAdapter$ViewHolder_ViewBinding<T extends QuestionOptionAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public QuestionOptionAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The key view must be of type CircleView for this lookup to succeed.
    target.keyTv = Utils.findRequiredViewAsType(source, R.id.keyTv, "field 'keyTv'", CircleView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.keyTv = null;
    target.contentTv = null;

    this.target = null;
  }
}

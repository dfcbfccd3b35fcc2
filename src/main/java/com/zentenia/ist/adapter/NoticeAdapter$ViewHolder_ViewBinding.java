/*
 * Binds the seven views of a notice row (unread marker, title, content, icon, time, type and
 * divider) into a NoticeAdapter.ViewHolder, and releases them on unbind. Binding must come before
 * unbind, and unbind works only once, after which every holder field is null.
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

public class NoticeAdapter$ViewHolder_ViewBinding<T extends NoticeAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public NoticeAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id, or a view of the wrong class, stops binding with an exception that names the
    // field.
    target.unreadTv = Utils.findRequiredViewAsType(source, R.id.unreadTv, "field 'unreadTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", TextView.class);
    target.iconIv = Utils.findRequiredViewAsType(source, R.id.iconIv, "field 'iconIv'", NetworkImageView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
    target.noticeTypeTv = Utils.findRequiredViewAsType(source, R.id.noticeTypeTv, "field 'noticeTypeTv'", TextView.class);
    target.dividerView = Utils.findRequiredView(source, R.id.dividerView, "field 'dividerView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.unreadTv = null;
    target.titleTv = null;
    target.contentTv = null;
    target.iconIv = null;
    target.timeTv = null;
    target.noticeTypeTv = null;
    target.dividerView = null;

    this.target = null;
  }
}

/*
 * Connects a CourseVerticalAdapter.ViewHolder to the views of one inflated row and later releases
 * them. The constructor looks up nine views in the source row by id and writes them into the
 * holder's package-visible fields. unbind clears the same fields and drops the holder, so it must
 * follow construction and can run only once.
 */
package com.zentenia.ist.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennetro.core.widget.NetworkImageView;
import com.zentenia.ist.R;

public class CourseVerticalAdapter$ViewHolder_ViewBinding<T extends CourseVerticalAdapter.ViewHolder> implements Unbinder {
  /**
   * Holder being filled; unbind sets it to null, and that null is what marks the bindings as
   * cleared.
   */
  protected T target;

  @UiThread
  public CourseVerticalAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name in its message if the row lacks that id, so
    // the layout must contain every one of these ids.
    target.dividerView = Utils.findRequiredView(source, R.id.dividerView, "field 'dividerView'");
    target.coverIv = Utils.findRequiredViewAsType(source, R.id.coverIv, "field 'coverIv'", NetworkImageView.class);
    target.boutiqueIv = Utils.findRequiredViewAsType(source, R.id.boutiqueIv, "field 'boutiqueIv'", ImageView.class);
    target.hotIv = Utils.findRequiredViewAsType(source, R.id.hotIv, "field 'hotIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.priceTv, "field 'priceTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
    target.readCountTv = Utils.findRequiredViewAsType(source, R.id.readCountTv, "field 'readCountTv'", TextView.class);
    target.dividerLine = Utils.findRequiredView(source, R.id.dividerLine, "field 'dividerLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.dividerView = null;
    target.coverIv = null;
    target.boutiqueIv = null;
    target.hotIv = null;
    target.titleTv = null;
    target.priceTv = null;
    target.timeTv = null;
    target.readCountTv = null;
    target.dividerLine = null;

    this.target = null;
  }
}

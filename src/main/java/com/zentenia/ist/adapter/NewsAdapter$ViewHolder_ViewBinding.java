/*
 * Fills a NewsAdapter.ViewHolder with the twelve views of one news row and empties it on unbind.
 * The views cover the title, a single-image frame with its video marker, a three-image strip, and
 * the hot badge, type, time and read count. Each typed lookup checks the view's class, so a layout
 * that gives one of these ids to a view of another type fails at binding time rather than later in
 * getView.
 */
package com.zentenia.ist.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennetro.core.widget.EllipsizingTextView;
import com.fennetro.core.widget.NetworkImageView;
import com.zentenia.ist.R;

public class NewsAdapter$ViewHolder_ViewBinding<T extends NewsAdapter.ViewHolder> implements Unbinder {
  /**
   * Holder receiving the views; unbind sets it to null, so unbind can be called once only.
   */
  protected T target;

  @UiThread
  public NewsAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // A lookup throws with the quoted field name in its message when the id is missing, which
    // points straight to the holder field that could not be bound.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", EllipsizingTextView.class);
    target.singleFl = Utils.findRequiredViewAsType(source, R.id.singleFl, "field 'singleFl'", FrameLayout.class);
    target.singleIv = Utils.findRequiredViewAsType(source, R.id.singleIv, "field 'singleIv'", NetworkImageView.class);
    target.videoIv = Utils.findRequiredViewAsType(source, R.id.videoIv, "field 'videoIv'", ImageView.class);
    target.multipleLl = Utils.findRequiredViewAsType(source, R.id.multipleLl, "field 'multipleLl'", LinearLayout.class);
    target.oneIv = Utils.findRequiredViewAsType(source, R.id.oneIv, "field 'oneIv'", NetworkImageView.class);
    target.twoIv = Utils.findRequiredViewAsType(source, R.id.twoIv, "field 'twoIv'", NetworkImageView.class);
    target.threeIv = Utils.findRequiredViewAsType(source, R.id.threeIv, "field 'threeIv'", NetworkImageView.class);
    target.hotIv = Utils.findRequiredViewAsType(source, R.id.hotIv, "field 'hotIv'", ImageView.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.typeTv, "field 'typeTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
    target.readCountTv = Utils.findRequiredViewAsType(source, R.id.readCountTv, "field 'readCountTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind after the bindings were cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTv = null;
    target.singleFl = null;
    target.singleIv = null;
    target.videoIv = null;
    target.multipleLl = null;
    target.oneIv = null;
    target.twoIv = null;
    target.threeIv = null;
    target.hotIv = null;
    target.typeTv = null;
    target.timeTv = null;
    target.readCountTv = null;

    this.target = null;
  }
}

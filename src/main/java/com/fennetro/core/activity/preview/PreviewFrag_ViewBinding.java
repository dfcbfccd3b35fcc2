/*
 * Connects PreviewFrag to its layout by finding the SketchImageView and storing it on the
 * fragment. unbind clears that field and its own target, so calling it twice throws.
 */
package com.fennetro.core.activity.preview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennetro.core.R;

import me.panpf.sketch.SketchImageView;

public class PreviewFrag_ViewBinding<T extends PreviewFrag> implements Unbinder {
  protected T target;

  @UiThread
  public PreviewFrag_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the layout has no imageIv or if it is not a SketchImageView.
    target.imageIv = Utils.findRequiredViewAsType(source, R.id.imageIv, "field 'imageIv'", SketchImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageIv = null;

    this.target = null;
  }
}

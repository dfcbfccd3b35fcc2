/*
 * Binds the single imageIv of a CersPhotosAdapter.ViewHolder from a photo cell, and unbinds it.
 * unbind() clears the field and the target; calling it again throws IllegalStateException.
 */
package com.zentenia.ist.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennetro.core.widget.NetworkImageView;
import com.zentenia.ist.R;

public class CersPhotosAdapter$ViewHolder_ViewBinding<T extends CersPhotosAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CersPhotosAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The typed lookup fails at bind time if imageIv is missing or is not a NetworkImageView.
    target.imageIv = Utils.findRequiredViewAsType(source, R.id.imageIv, "field 'imageIv'", NetworkImageView.class);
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

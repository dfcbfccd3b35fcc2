/*
 * Binds the JCameraView with id jCameraView from the source view into the target activity's field
 * and clears it again on unbind, which may run only once per binding.
 */
package com.fennetro.core.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cjt2325.cameralibrary.JCameraView;
import com.fennetro.core.R;

public class CamereActivity_ViewBinding<T extends CamereActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CamereActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.jCameraView = Utils.findRequiredViewAsType(source, R.id.jCameraView, "field 'jCameraView'", JCameraView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.jCameraView = null;

    this.target = null;
  }
}

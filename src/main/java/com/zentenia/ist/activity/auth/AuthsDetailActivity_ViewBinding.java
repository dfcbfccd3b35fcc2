/*
 * Connects AuthsDetailActivity to its three views by id and nulls those fields on unbind; no click
 * listeners are bound here. A second unbind finds target null and throws IllegalStateException.
 */
package com.zentenia.ist.activity.auth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennetro.core.widget.NetworkImageView;
import com.zentenia.ist.R;

public class AuthsDetailActivity_ViewBinding<T extends AuthsDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AuthsDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.frontIv = Utils.findRequiredViewAsType(source, R.id.frontIv, "field 'frontIv'", NetworkImageView.class);
    target.backIv = Utils.findRequiredViewAsType(source, R.id.backIv, "field 'backIv'", NetworkImageView.class);
    // In the detail layout backLl must be a CardView, unlike the view with the same id in the add
    // form, which is bound as a LinearLayout.
    target.backLl = Utils.findRequiredViewAsType(source, R.id.backLl, "field 'backLl'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.frontIv = null;
    target.backIv = null;
    target.backLl = null;

    this.target = null;
  }
}

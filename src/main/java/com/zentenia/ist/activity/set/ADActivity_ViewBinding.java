/*
 * Binds an ADActivity to its layout. The banner and the jump button are stored in the activity,
 * and clicks on the jump button are forwarded to onJumpClick. unbind clears the fields and the
 * listener, and refuses a second call.
 */
package com.zentenia.ist.activity.set;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennetro.core.widget.banner.Banner;
import com.zentenia.ist.R;

public class ADActivity_ViewBinding<T extends ADActivity> implements Unbinder {
  protected T target;

  private View jumpBtnView;

  @UiThread
  public ADActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    // The jump button is both a field and a click source, so it is found once as a plain View and
    // then cast to TextView; castView fails with the field description if the view has another
    // type.
    view = Utils.findRequiredView(source, R.id.jumpBtn, "field 'jumpBtn' and method 'onJumpClick'");
    target.jumpBtn = Utils.castView(view, R.id.jumpBtn, "field 'jumpBtn'", TextView.class);
    jumpBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onJumpClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.banner = null;
    target.jumpBtn = null;

    jumpBtnView.setOnClickListener(null);
    jumpBtnView = null;

    this.target = null;
  }
}

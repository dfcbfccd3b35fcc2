/*
 * Looks up MyFrag's six view fields in a source hierarchy and attaches debounced click listeners
 * that call onAvatarClick, onMessageClick and onSetClick. The three clicked views are kept in
 * fields so that unbind can remove their listeners. unbind then nulls the fragment's fields and
 * its own target, and a second call throws IllegalStateException.
 */
package com.zentenia.ist.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennetro.core.widget.NetworkImageView;
import com.fennetro.core.widget.auto.AutoGridView;
import com.fennetro.core.widget.auto.AutoListView;
import com.zentenia.ist.R;

public class MyFrag_ViewBinding<T extends MyFrag> implements Unbinder {
  protected T target;

  private View view2131230793;

  private View view2131231022;

  private View view2131231133;

  @UiThread
  public MyFrag_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rootLl = Utils.findRequiredViewAsType(source, R.id.rootLl, "field 'rootLl'", LinearLayout.class);
    // avatarIv is both a field and a click source, so it is found once with findRequiredView, cast
    // with castView, and that same view gets the listener.
    view = Utils.findRequiredView(source, R.id.avatarIv, "field 'avatarIv' and method 'onAvatarClick'");
    target.avatarIv = Utils.castView(view, R.id.avatarIv, "field 'avatarIv'", NetworkImageView.class);
    view2131230793 = view;
    // DebouncingOnClickListener debounces rapid clicks, so a quick double tap does not open the
    // same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAvatarClick();
      }
    });
    target.nicknameTv = Utils.findRequiredViewAsType(source, R.id.nicknameTv, "field 'nicknameTv'", TextView.class);
    target.mobileTv = Utils.findRequiredViewAsType(source, R.id.mobileTv, "field 'mobileTv'", TextView.class);
    target.menuGv = Utils.findRequiredViewAsType(source, R.id.menuGv, "field 'menuGv'", AutoGridView.class);
    target.menuLv = Utils.findRequiredViewAsType(source, R.id.menuLv, "field 'menuLv'", AutoListView.class);
    // messageBtn and setBtn have no fields in MyFrag. Only their listeners are bound, and the
    // views are kept just so unbind can detach them.
    view = Utils.findRequiredView(source, R.id.messageBtn, "method 'onMessageClick'");
    view2131231022 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMessageClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.setBtn, "method 'onSetClick'");
    view2131231133 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetClick();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rootLl = null;
    target.avatarIv = null;
    target.nicknameTv = null;
    target.mobileTv = null;
    target.menuGv = null;
    target.menuLv = null;

    // Each listener is cleared before its reference is dropped, so the views no longer hold
    // listeners that reach back to the fragment.
    view2131230793.setOnClickListener(null);
    view2131230793 = null;
    view2131231022.setOnClickListener(null);
    view2131231022 = null;
    view2131231133.setOnClickListener(null);
    view2131231133 = null;

    this.target = null;
  }
}

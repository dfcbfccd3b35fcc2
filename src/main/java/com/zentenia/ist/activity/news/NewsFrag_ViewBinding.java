/*
 * Assigns NewsFrag's banner, hot-news flipper and news list from the source view. unbind sets the
 * same three fields back to null.
 */
package com.zentenia.ist.activity.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennetro.core.widget.auto.AutoListView;
import com.fennetro.core.widget.banner.Banner;
import com.fennetro.core.widget.flipper.FlipperLayout;
import com.zentenia.ist.R;

public class NewsFrag_ViewBinding<T extends NewsFrag> implements Unbinder {
  protected T target;

  @UiThread
  public NewsFrag_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id, or a view that is not of the requested class, fails binding with a message
    // naming the field.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.hotNewsFl = Utils.findRequiredViewAsType(source, R.id.hotNewsFl, "field 'hotNewsFl'", FlipperLayout.class);
    target.newsLv = Utils.findRequiredViewAsType(source, R.id.newsLv, "field 'newsLv'", AutoListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, since the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.banner = null;
    target.hotNewsFl = null;
    target.newsLv = null;

    this.target = null;
  }
}

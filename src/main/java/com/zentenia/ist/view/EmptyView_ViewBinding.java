/*
 * Binds EmptyView's image and text fields to views found by id under a source view, and unbind
 * clears them again; each binding can be cleared once only.
 */
package com.zentenia.ist.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentenia.ist.R;

public class EmptyView_ViewBinding<T extends EmptyView> implements Unbinder {
    protected T target;

    @UiThread
    public EmptyView_ViewBinding(T target, View source) {
        this.target = target;

        // A required lookup fails if the id is missing or the view is not an ImageView.
        target.emptyIv = Utils.findRequiredViewAsType(source, R.id.emptyIv, "field 'emptyIv'", ImageView.class);
        target.emptyTv = Utils.findRequiredViewAsType(source, R.id.emptyTv, "field 'emptyTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, since the target was dropped on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.emptyIv = null;
        target.emptyTv = null;
    }
}

/*
 * Binds ExamBottom's two count views and its submit and menu buttons to views found by id under a
 * source view, and unbind drops them so the view can be collected.
 */
package com.zentenia.ist.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentenia.ist.R;

public class ExamBottom_ViewBinding<T extends ExamBottom> implements Unbinder {
    protected T target;

    @UiThread
    public ExamBottom_ViewBinding(T target, View source) {
        this.target = target;

        // Each required lookup fails if the id is missing or the view is not a TextView.
        target.countRightTv = Utils.findRequiredViewAsType(source, R.id.countRightTv, "field 'countRightTv'", TextView.class);
        target.countErrorTv = Utils.findRequiredViewAsType(source, R.id.countErrorTv, "field 'countErrorTv'", TextView.class);
        target.submitBtn = Utils.findRequiredViewAsType(source, R.id.submitBtn, "field 'submitBtn'", TextView.class);
        target.menuBtn = Utils.findRequiredViewAsType(source, R.id.menuBtn, "field 'menuBtn'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing the target first makes a second unbind throw rather than silently run again.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.countRightTv = null;
        target.countErrorTv = null;
        target.submitBtn = null;
        target.menuBtn = null;
    }
}

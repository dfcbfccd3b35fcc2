/*
 * Wires clicks on the cancelTv view to the target's onCancelClick and undoes that on unbind. The
 * view is kept in view2131492927 so unbind can detach its listener; findRequiredView fails at bind
 * time if the layout has no cancelTv.
 */
package com.fennetro.core.activity.picker;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennetro.core.R;

public class PickerActivity_ViewBinding<T extends PickerActivity> implements Unbinder {
    private View view2131492927;
    protected T target;

    @UiThread
    public PickerActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.cancelTv, "method 'onCancelClick'");
        view2131492927 = view;
        // The debouncing listener ignores clicks that follow too quickly after one it has just
        // handled, so a rapid double tap calls onCancelClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancelClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        view2131492927.setOnClickListener(null);
        view2131492927 = null;


        this.target = null;
    }
}

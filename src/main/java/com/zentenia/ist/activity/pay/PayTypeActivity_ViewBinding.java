/*
 * Connects a PayTypeActivity to its layout. The constructor finds the price text view and the
 * three buttons in the source view, failing if any is missing, and wires each button's debounced
 * click to the matching activity method. unbind reverses this by clearing the field and every
 * listener, and it may run only once per binding.
 */
package com.zentenia.ist.activity.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentenia.ist.R;

public class PayTypeActivity_ViewBinding<T extends PayTypeActivity> implements Unbinder {

    /**
     * Null after unbind, which is how a second unbind is detected.
     */
    protected T target;

    /**
     * The three button views are kept only so unbind can detach the listeners set on them.
     */
    private View view2131230784;
    private View view2131231257;
    private View view2131230822;

    @UiThread
    public PayTypeActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.priceTv = Utils.findRequiredViewAsType(source, R.id.priceTv, "field 'priceTv'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.alipayBtn, "method 'onAlipayClick'");
        view2131230784 = view;
        // The debouncing listener drops a click that follows another too closely, so one quick
        // double tap cannot start two recharge orders.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onAlipayClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.wechatpayBtn, "method 'onWechatpayClick'");
        view2131231257 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onWechatpayClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.cancelTv, "method 'onCancelClick'");
        view2131230822 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onCancelClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.priceTv = null;

        view2131230784.setOnClickListener(null);
        view2131230784 = null;
        view2131231257.setOnClickListener(null);
        view2131231257 = null;
        view2131230822.setOnClickListener(null);
        view2131230822 = null;

        // Clearing the target releases the activity reference and arms the check above.
        this.target = null;
    }
}

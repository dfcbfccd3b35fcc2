/*
 * Connects ExamActivity's view fields and four click handlers to views in the source layout.
 * Fields are resolved with required lookups. The last, next, sign-clear and sign-submit buttons
 * each get a DebouncingOnClickListener that forwards to the matching activity method. Each clicked
 * view is kept in a field of its own so that unbind can detach its listener after nulling the
 * activity's fields.
 */
package com.zentenia.ist.activity.exam;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jzvd.JZVideoPlayerStandard;

import com.fennetro.core.widget.NetworkImageView;
import com.zentenia.ist.R;
import com.zentenia.ist.view.ExamBottom;
import com.zentenia.ist.view.SignView;

public class ExamActivity_ViewBinding<T extends ExamActivity> implements Unbinder {
    protected T target;

    /**
     * These four fields hold the views that carry click listeners. They are kept only so unbind
     * can remove those listeners.
     */
    private View view2131230998;

    private View view2131231037;

    private View view2131231102;

    private View view2131231103;

    @UiThread
    public ExamActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // view is reused for each button, because one lookup result both fills a field and
        // receives a listener.
        View view;
        target.questionTypeTv = Utils.findRequiredViewAsType(source, R.id.questionTypeTv, "field 'questionTypeTv'", TextView.class);
        target.questionTitleTv = Utils.findRequiredViewAsType(source, R.id.questionTitleTv, "field 'questionTitleTv'", TextView.class);
        target.contentIv = Utils.findRequiredViewAsType(source, R.id.contentIv, "field 'contentIv'", NetworkImageView.class);
        target.contentVideo = Utils.findRequiredViewAsType(source, R.id.contentVideo, "field 'contentVideo'", JZVideoPlayerStandard.class);
        // Looking up and casting in two steps leaves the plain View at hand for
        // setOnClickListener. The description names both the field and the method for error
        // messages.
        view = Utils.findRequiredView(source, R.id.lastBtn, "field 'lastBtn' and method 'onLastClick'");
        target.lastBtn = Utils.castView(view, R.id.lastBtn, "field 'lastBtn'", TextView.class);
        view2131230998 = view;
        // The debouncing listener drops a second click that arrives before the first has been
        // handled, so a double tap runs onLastClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLastClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.nextBtn, "field 'nextBtn' and method 'onNextClick'");
        target.nextBtn = Utils.castView(view, R.id.nextBtn, "field 'nextBtn'", TextView.class);
        view2131231037 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNextClick();
            }
        });
        target.examBottom = Utils.findRequiredViewAsType(source, R.id.examBottom, "field 'examBottom'", ExamBottom.class);
        target.paperLl = Utils.findRequiredViewAsType(source, R.id.paperLl, "field 'paperLl'", LinearLayout.class);
        target.signLl = Utils.findRequiredViewAsType(source, R.id.signLl, "field 'signLl'", LinearLayout.class);
        target.signView = Utils.findRequiredViewAsType(source, R.id.signView, "field 'signView'", SignView.class);
        // The sign buttons have no field in the activity; only their click methods are bound, and
        // the view is kept just for unbind.
        view = Utils.findRequiredView(source, R.id.signClearBtn, "method 'onSignClearClick'");
        view2131231102 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSignClearClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.signSubmitBtn, "method 'onSignSubmitClick'");
        view2131231103 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSignSubmitClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind twice throws, because the first call leaves target null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.questionTypeTv = null;
        target.questionTitleTv = null;
        target.contentIv = null;
        target.contentVideo = null;
        target.lastBtn = null;
        target.nextBtn = null;
        target.examBottom = null;
        target.paperLl = null;
        target.signLl = null;
        target.signView = null;

        // The anonymous listeners capture target, so clearing them stops these views from keeping
        // the activity reachable.
        view2131230998.setOnClickListener(null);
        view2131230998 = null;
        view2131231037.setOnClickListener(null);
        view2131231037 = null;
        view2131231102.setOnClickListener(null);
        view2131231102 = null;
        view2131231103.setOnClickListener(null);
        view2131231103 = null;

        this.target = null;
    }
}

/*
 * Connects TrainActivity's annotated fields and click methods to its layout. The constructor looks
 * each view up by id, with ButterKnife's Utils throwing if a required view is absent, assigns it
 * to the target and routes clicks on the last and next buttons to onLastClick and onNextClick.
 * unbind reverses all of this and can run only once.
 */
package com.zentenia.ist.activity.train;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jzvd.JZVideoPlayerStandard;

import com.fennetro.core.widget.NetworkImageView;
import com.zentenia.ist.R;
import com.zentenia.ist.view.ExamBottom;

public class TrainActivity_ViewBinding<T extends TrainActivity> implements Unbinder {
    protected T target;

    /**
     * The two button views are kept so that unbind can remove the listeners set on them.
     */
    private View view2131230998;

    private View view2131231037;

    @UiThread
    public TrainActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.questionTypeTv = Utils.findRequiredViewAsType(source, R.id.questionTypeTv, "field 'questionTypeTv'", TextView.class);
        target.questionTitleTv = Utils.findRequiredViewAsType(source, R.id.questionTitleTv, "field 'questionTitleTv'", TextView.class);
        target.contentIv = Utils.findRequiredViewAsType(source, R.id.contentIv, "field 'contentIv'", NetworkImageView.class);
        target.contentVideo = Utils.findRequiredViewAsType(source, R.id.contentVideo, "field 'contentVideo'", JZVideoPlayerStandard.class);
        // One lookup serves both the field and the click handler; castView then checks that the
        // view is a TextView.
        view = Utils.findRequiredView(source, R.id.lastBtn, "field 'lastBtn' and method 'onLastClick'");
        target.lastBtn = Utils.castView(view, R.id.lastBtn, "field 'lastBtn'", TextView.class);
        view2131230998 = view;
        // DebouncingOnClickListener ignores a further tap that arrives before the previous one has
        // been dispatched, so a rapid double tap does not step twice.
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
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of silently running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.questionTypeTv = null;
        target.questionTitleTv = null;
        target.contentIv = null;
        target.contentVideo = null;
        target.lastBtn = null;
        target.nextBtn = null;
        target.examBottom = null;

        // Listeners are removed from the kept views so they no longer reach the target.
        view2131230998.setOnClickListener(null);
        view2131230998 = null;
        view2131231037.setOnClickListener(null);
        view2131231037 = null;

        this.target = null;
    }
}

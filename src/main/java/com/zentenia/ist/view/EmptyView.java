/*
 * Vertical, centred LinearLayout that inflates empty_view into itself. It binds the image and text
 * views with ButterKnife, and other code in the package can reach those views directly.
 */
package com.zentenia.ist.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zentenia.ist.R;

/**
 * Placeholder shown for an empty list: an image above a short text.
 */
public class EmptyView extends LinearLayout {

    @BindView(R.id.emptyIv)
    ImageView emptyIv;

    @BindView(R.id.emptyTv)
    TextView emptyTv;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Inflation must come before ButterKnife.bind, because binding looks up emptyIv and
        // emptyTv among the children just added.
        inflate(getContext(), R.layout.empty_view, this);
        ButterKnife.bind(this);
    }
}

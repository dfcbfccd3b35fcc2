/*
 * A ViewFlipper that turns each item of a BaseAdapter into one child view and cycles through them,
 * sliding the next view in from the bottom and the current one out the top every three seconds.
 * setAdapter moves the data-set observer to the new adapter, drops all children and rebuilds them
 * through updateLayout. Each later onChanged from the adapter repeats that clear-and-rebuild. A
 * click on any child goes to the IClick set by setOnItemListener, along with that item's object
 * and index.
 */
package com.fennetro.core.widget.flipper;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ViewFlipper;

import com.fennetro.core.R;
import com.fennetro.core.interfaces.IClick;

public class FlipperLayout extends ViewFlipper {
    private BaseAdapter adapter;
    private DataSetObserver dataSetObserver;

    public FlipperLayout(Context context) {
        this(context, null);
    }

    public FlipperLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        Animation inAni = AnimationUtils.loadAnimation(getContext(), R.anim.flipper_bottom_in);
        Animation outAni = AnimationUtils.loadAnimation(getContext(), R.anim.flipper_top_out);
        setInAnimation(inAni);
        setOutAnimation(outAni);
        // 3000 ms between flips; setAutoStart(true) makes ViewFlipper call startFlipping itself
        // once the view is attached to a window.
        setFlipInterval(3000);
        setAutoStart(true);
    }

    public void setAdapter(BaseAdapter adapter) {
        // The observer is taken off the previous adapter before the new one replaces it.
        if (this.adapter != null && dataSetObserver != null)
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        this.adapter = adapter;

        if (adapter != null) {
            // A new observer is made for each adapter, so the field always holds the one
            // registered on the current adapter and the next setAdapter can unregister it.
            dataSetObserver = new AdapterDataSetObserver();
            adapter.registerDataSetObserver(dataSetObserver);
        }

        // Children are removed even when adapter is null, so setAdapter(null) leaves the flipper
        // empty.
        removeAllViews();
        updateLayout();
    }

    public int getCount() {
        return adapter == null ? 0 : adapter.getCount();
    }

    /**
     * Indexes the flipper's own children, which line up with adapter positions because
     * updateLayout adds them in adapter order; returns null only when there are no children.
     */
    public View getItemView(int position) {
        int count = getChildCount();
        return count > 0 ? getChildAt(position) : null;
    }

    /**
     * onItemListener is read at click time, so a listener set after the views were built still
     * gets clicks; data and position are fixed when the view is built.
     */
    private void obtainView(View convertView, final Object data, final int position) {
        convertView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemListener != null)
                    onItemListener.onClick(v, data, position);
            }
        });
        addView(convertView);
    }

    private IClick onItemListener;

    public void setOnItemListener(IClick onItemListener) {
        this.onItemListener = onItemListener;
    }

    private void updateLayout() {
        if (adapter == null) return;

        // convertView is always null, so each rebuild asks the adapter for fresh views; with three
        // items the flipper ends with children 0, 1 and 2.
        for (int i = 0; i < adapter.getCount(); i++) {
            obtainView(adapter.getView(i, null, this), adapter.getItem(i), i);
        }
    }

    /**
     * Only onChanged rebuilds the children; onInvalidated leaves the current views in place.
     */
    class AdapterDataSetObserver extends DataSetObserver {

        @Override
        public void onChanged() {
            super.onChanged();
            removeAllViews();
            updateLayout();
        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();
        }
    }
}

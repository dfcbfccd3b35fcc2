/*
 * A banner layout holding a full-size ViewPager with a DotHintView on top. A page listener keeps
 * the dots matched to the selected page. One main-thread handler runs playTask, which reposts
 * itself. startPlay is the only place that schedules it, and it is cancelled on touch down and on
 * detach. setAdapter decides both the starting page and the number of dots through getRealCount.
 */
package com.fennetro.core.widget.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.fennetro.core.util.DeviceUtil;
import com.fennetro.core.widget.banner.adapter.LoopPagerAdapter;

import java.lang.reflect.Field;

/**
 * A ViewPager with a row of hint dots at its bottom. With a play delay above 0 it turns to the next
 * page every playDelay ms while attached and not touched. A LoopPagerAdapter starts in the middle
 * of its range so it can be swiped both ways.
 */
public class RollPagerView extends RelativeLayout {
    private ViewPager viewPager;
    private DotHintView hintView;
    private PagerAdapter adapter;
    /**
     * Zero until setPlayDelay is called, so there is no auto play by default.
     */
    private int playDelay;
    private boolean heightMeasure;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable playTask = new Runnable() {
        @Override
        public void run() {
            // Wraps to page 0 after the adapter's last page: with 5 pages and current page 4, it
            // moves to 0.
            int next = viewPager.getCurrentItem() + 1;
            viewPager.setCurrentItem(next < adapter.getCount() ? next : 0);
            // Reposting keeps the turns going until the callbacks are removed.
            handler.postDelayed(this, playDelay);
        }
    };

    public RollPagerView(Context context) {
        this(context, null);
    }

    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(getContext()) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // With heightMeasure the pager is as tall as its tallest page.
                if (heightMeasure) {
                    int height = 0;
                    for (int i = 0; i < getChildCount(); i++) {
                        View child = getChildAt(i);
                        // An UNSPECIFIED height lets each page report its natural height; only
                        // pages the pager currently holds as children are measured.
                        child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                        height = Math.max(height, child.getMeasuredHeight());
                    }
                    // Pages of 200 and 260 px make the pager exactly 260 px tall.
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
                }
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        };
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        hintView = new DotHintView(getContext());
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        // The dots sit 8 dp above the bottom edge.
        lp.bottomMargin = DeviceUtil.dp2px(8);
        addView(hintView, lp);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Maps a loop position to a real page: with 3 real pages, position 7 lights dot 1.
                int count = getRealCount();
                if (count > 0) {
                    hintView.setCurrent(position % count);
                }
            }
        });
    }

    public void setAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
        viewPager.setAdapter(adapter);
        int count = getRealCount();
        if (adapter instanceof LoopPagerAdapter && count > 1) {
            int middle = adapter.getCount() / 2;
            // Rounds down to a multiple of count so the start is real page 0: with 1000 positions
            // and 3 pages, middle 500 becomes 498. Passing false skips the animation.
            viewPager.setCurrentItem(middle - middle % count, false);
        }
        initHint();
        // Restarts the timer for the new page count.
        startPlay();
    }

    /**
     * Rebuilds the dots for the adapter's current page count.
     */
    public void initHint() {
        int count = getRealCount();
        hintView.initView(count, Gravity.CENTER);
        if (count > 0) {
            hintView.setCurrent(viewPager.getCurrentItem() % count);
        }
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setPlayDelay(int playDelay) {
        // A delay of 0 or less stops auto play.
        this.playDelay = playDelay;
        startPlay();
    }

    /**
     * Length in ms of every page turn.
     */
    public void setAnimationDuration(final int duration) {
        try {
            // The pager's private scroller field is replaced by reflection; if that fails, only a
            // stack trace is printed and the default speed remains.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(viewPager, new Scroller(getContext(), new DecelerateInterpolator()) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int ignored) {
                    // The requested duration is ignored, so swipes that settle use the same
                    // duration as automatic turns.
                    super.startScroll(startX, startY, dx, dy, duration);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Colour resources of the current dot and of the other dots.
     */
    public void setHintPoint(int focusColorId, int normalColorId) {
        hintView.focusColor = ContextCompat.getColor(getContext(), focusColorId);
        hintView.normalColor = ContextCompat.getColor(getContext(), normalColorId);
        // Redraws the dots so the new colours show at once.
        initHint();
    }

    public void setHeightMeasure(boolean heightMeasure) {
        this.heightMeasure = heightMeasure;
        // Remeasures so the height rule takes effect.
        requestLayout();
    }

    private int getRealCount() {
        if (adapter instanceof LoopPagerAdapter) {
            return ((LoopPagerAdapter) adapter).getRealCount();
        }
        // Without an adapter there are no pages.
        return adapter == null ? 0 : adapter.getCount();
    }

    private void startPlay() {
        // Clearing any pending task first keeps at most one turn scheduled.
        handler.removeCallbacks(playTask);
        // Play runs only with a positive delay, while attached, and with more than one real page.
        if (playDelay > 0 && isAttachedToWindow() && getRealCount() > 1) {
            handler.postDelayed(playTask, playDelay);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // Touching pauses the play; releasing it or cancelling the gesture restarts the full
            // delay.
            handler.removeCallbacks(playTask);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startPlay();
        }
        // The event still reaches the pager, so swiping works.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Playback starts here because startPlay does nothing while the view is detached.
        startPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the repeating task so it does not keep running after the view leaves the window.
        handler.removeCallbacks(playTask);
        super.onDetachedFromWindow();
    }

    /**
     * One round dot per page; none for a single page.
     */
    private static class DotHintView extends LinearLayout implements HintView {
        private int focusColor = Color.WHITE;
        private int normalColor = 0x88FFFFFF;

        DotHintView(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
        }

        @Override
        public void initView(int length, int gravity) {
            removeAllViews();
            setGravity(gravity);
            // With no dot views created, setCurrent has nothing to colour.
            if (length <= 1) {
                return;
            }
            // The dots are 6 dp across with 3 dp on each side, so one dot takes 12 dp of width.
            int size = DeviceUtil.dp2px(6);
            int margin = DeviceUtil.dp2px(3);
            for (int i = 0; i < length; i++) {
                LayoutParams lp = new LayoutParams(size, size);
                lp.setMargins(margin, 0, margin, 0);
                addView(new View(getContext()), lp);
            }
        }

        @Override
        public void setCurrent(int current) {
            for (int i = 0; i < getChildCount(); i++) {
                // Each dot gets its own new drawable on every call, so changing one dot's colour
                // never changes another.
                GradientDrawable dot = new GradientDrawable();
                dot.setShape(GradientDrawable.OVAL);
                dot.setColor(i == current ? focusColor : normalColor);
                getChildAt(i).setBackground(dot);
            }
        }
    }
}

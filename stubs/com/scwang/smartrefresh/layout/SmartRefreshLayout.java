// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh, pull to refresh, 1.0.x API): a container
// whose drag down (content at its top) calls onRefresh and whose drag up (content at its bottom)
// calls onLoadmore while load-more is enabled; finishRefresh/finishLoadmore end them.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final int IDLE = 0;
    private static final int REFRESHING = 1;
    private static final int LOADING = 2;

    private View header;
    private View footer;
    private float headerHeight = 100f;
    private float footerHeight = 60f;
    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private OnRefreshListener onRefreshListener;
    private OnLoadmoreListener onLoadmoreListener;
    private int state = IDLE;
    private float downY;
    private boolean dragging;
    private final int touchSlop;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setRefreshHeader(ClassicsHeader header) {
        if (this.header != null) {
            removeView(this.header);
        }
        this.header = header;
        header.setVisibility(state == REFRESHING ? VISIBLE : GONE);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, px(headerHeight), Gravity.TOP));
    }

    public void setRefreshFooter(ClassicsFooter footer) {
        if (this.footer != null) {
            removeView(this.footer);
        }
        this.footer = footer;
        footer.setVisibility(state == LOADING ? VISIBLE : GONE);
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, px(footerHeight), Gravity.BOTTOM));
    }

    public void setHeaderHeight(float dp) {
        headerHeight = dp;
        if (header != null) {
            header.getLayoutParams().height = px(dp);
            header.requestLayout();
        }
    }

    public void setFooterHeight(float dp) {
        footerHeight = dp;
        if (footer != null) {
            footer.getLayoutParams().height = px(dp);
            footer.requestLayout();
        }
    }

    public void setEnableRefresh(boolean enable) {
        enableRefresh = enable;
    }

    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        onLoadmoreListener = listener;
    }

    public void finishRefresh(int delayed) {
        finish(REFRESHING, header, delayed);
    }

    public void finishLoadmore(int delayed) {
        finish(LOADING, footer, delayed);
    }

    private void finish(final int which, final View indicator, int delayed) {
        Runnable end = new Runnable() {
            @Override
            public void run() {
                if (state == which) {
                    state = IDLE;
                    if (indicator != null) {
                        indicator.setVisibility(GONE);
                    }
                }
            }
        };
        if (delayed > 0) {
            postDelayed(end, delayed);
        } else {
            end.run();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                dragging = canPull(ev.getY() - downY);
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    dragging = canPull(ev.getY() - downY);
                }
                break;
            // The content and header never follow the finger here. Refresh or load-more starts
            // only on release, when the drag reached the header or footer height in pixels. For
            // example, at density 2 a 100 dp header needs at least 200 px down. The library
            // instead moves the content with the finger and springs it back.
            case MotionEvent.ACTION_UP:
                float dy = ev.getY() - downY;
                if (dragging && canPull(dy)) {
                    if (dy >= px(headerHeight)) {
                        state = REFRESHING;
                        if (header != null) {
                            header.setVisibility(VISIBLE);
                        }
                        if (onRefreshListener != null) {
                            onRefreshListener.onRefresh(this);
                        }
                    } else if (-dy >= px(footerHeight)) {
                        state = LOADING;
                        if (footer != null) {
                            footer.setVisibility(VISIBLE);
                        }
                        if (onLoadmoreListener != null) {
                            onLoadmoreListener.onLoadmore(this);
                        }
                    }
                }
                dragging = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
        return true;
    }

    private boolean canPull(float dy) {
        if (state != IDLE) {
            return false;
        }
        View content = getContent();
        if (dy > touchSlop) {
            return enableRefresh && (content == null || !content.canScrollVertically(-1));
        }
        if (dy < -touchSlop) {
            return enableLoadmore && (content == null || !content.canScrollVertically(1));
        }
        return false;
    }

    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    private int px(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}

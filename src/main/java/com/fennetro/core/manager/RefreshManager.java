/*
 * Configures a SmartRefreshLayout with classic header and footer and tracks the page number for
 * paged loading. Pull-to-refresh resets pageNo to 1, and load-more increments it, before the
 * page's own listener runs, so that listener can read getPageNo() to build its request. After data
 * arrives, the page calls setEnableLoadmore with the count it received and stopRefresh to end
 * either animation. Page size is a static field, so setPageNum changes it for every instance.
 */
package com.fennetro.core.manager;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.fennetro.core.interfaces.IRefresh;
import com.fennetro.core.util.ResourceUtil;

/**
 * 刷新页面接口实现（核心）
 *
 * 使用{@link SmartRefreshLayout}来实现列表的分页加载，默认每页20条
 *
 */

public class RefreshManager implements IRefresh {
    /**
     * Static and shared: setPageNum on any manager changes the full-page threshold used by all of
     * them.
     */
    public static int pageNum = 20;//每页的个数
    /**
     * Changed only by the layout callbacks and by setPageNo.
     */
    private int pageNo = 1;//当前页码
    private Activity activity;
    private SmartRefreshLayout refreshView;
    private OnRefreshListener onRefreshListener;
    private OnLoadmoreListener onLoadmoreListener;

    public RefreshManager(Activity activity) {
        this.activity = activity;
    }

    public RefreshManager(Fragment fragment) {
        this.activity = fragment.getActivity();
    }

    /**
     * 初始化监听（核心）
     */
    private void init() {
        if (refreshView != null) {
            // Header and footer are built from the stored activity, so a Fragment-based manager
            // needs its Fragment attached at construction.
            ClassicsHeader header = new ClassicsHeader(activity);
            header.setPrimaryColor(ResourceUtil.getColor(android.R.color.transparent));
            header.setAccentColor(ResourceUtil.getColor(android.R.color.black));
            refreshView.setRefreshHeader(header);

            ClassicsFooter footer = new ClassicsFooter(activity);
            footer.setPrimaryColor(ResourceUtil.getColor(android.R.color.transparent));
            footer.setAccentColor(ResourceUtil.getColor(android.R.color.black));
            refreshView.setRefreshFooter(footer);

            refreshView.setHeaderHeight(50f);
            refreshView.setFooterHeight(50f);
            // Load-more starts off and is turned on only by setEnableLoadmore once a full page has
            // been received.
            refreshView.setEnableLoadmore(false);
            refreshView.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshlayout) {
                    // Reset before the page's listener runs, so a refresh request always sees page
                    // 1.
                    pageNo = 1;
                    if (onRefreshListener != null)
                        onRefreshListener.onRefresh(refreshlayout);
                }
            });
            refreshView.setOnLoadmoreListener(new OnLoadmoreListener() {
                @Override
                public void onLoadmore(RefreshLayout refreshlayout) {
                    // Incremented before the callback: after page 1, a load-more makes getPageNo()
                    // return 2, and it stays advanced after a failed request unless the page calls
                    // setPageNo.
                    pageNo++;
                    if (onLoadmoreListener != null)
                        onLoadmoreListener.onLoadmore(refreshlayout);
                }
            });
        }
    }

    /**
     * 设置刷新区域（核心）
     *
     * @param refreshView SmartRefreshLayout刷新区域
     */
    @Override
    public void setRefreshView(SmartRefreshLayout refreshView) {
        this.refreshView = refreshView;
        init();
    }

    /**
     * 获取刷新区域（核心）
     *
     * @return SmartRefreshLayout刷新区域
     */
    @Override
    public SmartRefreshLayout getRefreshView() {
        return refreshView;
    }

    /**
     * 设置进入页面下拉刷新监听（核心）
     *
     * @param onRefreshListener 下拉刷新监听器
     */
    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        // Stored only; the wrapper installed by init reads it at event time, so it may be set
        // before or after setRefreshView.
        this.onRefreshListener = onRefreshListener;
    }

    /**
     * 设置底部加载更多监听（核心）
     *
     * @param onLoadmoreListener 加载更多监听器
     */
    public void setOnLoadmoreListener(OnLoadmoreListener onLoadmoreListener) {
        this.onLoadmoreListener = onLoadmoreListener;
    }

    /**
     * 根据加载到的数量，判断是否继续显示加载更多（核心）
     *
     * @param currentSize 当前数量
     */
    @Override
    public void setEnableLoadmore(int currentSize) {
        if (refreshView != null)
            refreshView.setEnableLoadmore(currentSize >= pageNum);
    }

    /**
     * 控制是否可以刷新（核心）
     *
     * @param enable 是否可以刷新
     */
    @Override
    public void setEnableRefresh(boolean enable) {
        if (refreshView != null)
            refreshView.setEnableRefresh(enable);
    }

    /**
     * 停止刷新（核心）
     */
    @Override
    public void stopRefresh() {
        if (refreshView != null) {
            // Both finishes run with delay 0, so whichever of refresh or load-more is in progress
            // ends immediately.
            refreshView.finishRefresh(0);
            refreshView.finishLoadmore(0);
        }
    }

    /**
     * @return 当前页码（核心）
     */
    @Override
    public int getPageNo() {
        return pageNo;
    }

    /**
     * 设置当前页码（核心）
     *
     * @param pageNo 页码
     */
    @Override
    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    /**
     * 获取每页条数（核心）
     */
    @Override
    public int getPageNum() {
        return pageNum;
    }

    /**
     * 设置每页条数（核心）
     *
     * @param pageNum 每页数量
     */
    @Override
    public void setPageNum(int pageNum) {
        // Writes the static field, changing the page size for every RefreshManager.
        RefreshManager.pageNum = pageNum;
    }
}

/*
 * Paging contract around a SmartRefreshLayout: current page number, page size, attaching the
 * layout, and enabling or finishing refresh and load-more.
 */
package com.fennetro.core.interfaces;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 刷新接口（核心）
 *
 */

public interface IRefresh {
    int getPageNo();

    void setPageNo(int pageNo);

    int getPageNum();

    void setPageNum(int pageNum);

    SmartRefreshLayout getRefreshView();

    void setRefreshView(SmartRefreshLayout refreshView);

    void setEnableLoadmore(int currentSize);

    void setEnableRefresh(boolean isRefresh);

    void stopRefresh();
}

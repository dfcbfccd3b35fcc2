// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh, pull to refresh): pull-up (load more) listener.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadmoreListener {
    void onLoadmore(RefreshLayout refreshlayout);
}

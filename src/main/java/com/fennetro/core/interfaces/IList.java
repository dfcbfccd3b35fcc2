/*
 * Contract for wrapping an AbsListView. It covers attaching the list, setting a flat or expandable
 * adapter, and registering tap and long-press callbacks. It also covers refreshing data and
 * toggling an empty view; ListManager implements it.
 */
package com.fennetro.core.interfaces;

import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;

/**
 * 列表接口（核心）
 *
 */

public interface IList {
    AbsListView getListView();

    void setListView(AbsListView listView);

    void setAdapter(BaseAdapter adapter);

    void setAdapter(BaseExpandableListAdapter adapter);

    void setOnItemClickListener(IClick onItemClickListener);

    void setOnItemLongClickListener(IClickLong onItemLongClickListener);

    void notifyDataSetChanged();

    void setEmptyView(View emptyView);

    View getEmptyView();
}

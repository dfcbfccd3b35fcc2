/*
 * Wraps an AbsListView so a page can attach it and supply either a BaseAdapter or a
 * BaseExpandableListAdapter. Item taps and long presses arrive as IClick and IClickLong callbacks
 * carrying the data item and a header-adjusted position. setListView installs the platform
 * listeners, while the IClick callbacks are looked up at event time, so they can be set before or
 * after the list. Adapters are stored even when they cannot be attached. notifyDataSetChanged then
 * uses whichever adapters are stored to refresh data and swap between the list and the empty view.
 */
package com.fennetro.core.manager;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.fennetro.core.interfaces.IClick;
import com.fennetro.core.interfaces.IClickLong;
import com.fennetro.core.interfaces.IList;
import com.fennetro.core.util.LogUtil;

/**
 * Listview接口实现(核心)
 *
 */

public class ListManager implements IList {
    private Context activity;
    private AbsListView listView;//如果需要ListView的getHeaderViewsCount()方法，那么需要强转
    /**
     * Only adapter feeds item lookup for taps and long presses; eAdapter is used just for
     * attaching and for notifyDataSetChanged.
     */
    private BaseAdapter adapter;
    private BaseExpandableListAdapter eAdapter;
    private IClick onItemClickListener;
    private IClickLong onItemLongClickListener;
    private View emptyView;

    public ListManager(Context activity) {
        this.activity = activity;
    }

    public ListManager(Fragment fragment) {
        this.activity = fragment.getActivity();
    }

    /**
     * 初始化监听（核心）
     */
    private void init() {
        // With a null list nothing is installed, and a later setListView call is needed before any
        // tap is forwarded.
        if (listView != null) {
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Taps are forwarded only when a BaseAdapter is set; with only an expandable
                    // adapter the callbacks never run.
                    if (onItemClickListener != null && adapter != null) {
                        if (listView instanceof ListView) {
                            // With two header views, raw position 2 becomes item 0, while taps on
                            // the headers give -2 or -1 and are dropped below.
                            position = position - ((ListView) listView).getHeaderViewsCount();
                        }
                        // A position outside the adapter means a header or footer row was tapped,
                        // so no callback fires.
                        if (position >= 0 && position < adapter.getCount()) {
                            onItemClickListener.onClick(view, adapter.getItem(position), position);
                        }
                    }
                }
            });
            listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    // Same header adjustment and range check as the tap handler, so both callbacks
                    // see identical positions.
                    if (onItemLongClickListener != null && adapter != null) {
                        if (listView instanceof ListView) {
                            position = position - ((ListView) listView).getHeaderViewsCount();
                        }
                        if (position >= 0 && position < adapter.getCount()) {
                            onItemLongClickListener.onClickLong(view, adapter.getItem(position), position);
                        }
                    }
                    // Returns true even when no callback ran, so every long press is consumed and
                    // no tap follows it.
                    return true;
                }
            });
        }
    }

    /**
     * 设置ListView（核心）
     *
     * @param listView 列表
     */
    @Override
    public void setListView(AbsListView listView) {
        this.listView = listView;
        // init runs on every call, so the listeners are installed on the list passed here.
        init();
    }

    /**
     * 获取ListView（核心）
     */
    @Override
    public AbsListView getListView() {
        return listView;
    }

    /**
     * 设置ListView的适配器（核心）
     *
     * @param adapter 适配器
     */
    @Override
    public void setAdapter(BaseAdapter adapter) {
        // The field is set before the checks, and setListView never attaches a stored adapter, so
        // setListView has to be called before setAdapter.
        this.adapter = adapter;
        if (listView == null) {
            LogUtil.e("------------>>>警告，列表不能为空");
        } else if (adapter == null) {
            LogUtil.e("------------>>>警告，列表适配器不能为空");
        } else {
            listView.setAdapter(adapter);
        }
    }

    /**
     * 设置ListView的适配器（核心）
     *
     * @param adapter 带分组的适配器
     */
    @Override
    public void setAdapter(BaseExpandableListAdapter adapter) {
        eAdapter = adapter;
        if (listView == null) {
            LogUtil.e("------------>>>警告，列表不能为空");
        } else if (adapter == null) {
            LogUtil.e("------------>>>警告，列表适配器不能为空");
        } else if (listView instanceof ExpandableListView) {
            ExpandableListView eListView = (ExpandableListView) listView;
            eListView.setAdapter(adapter);
        }
    }

    /**
     * 点击事件监听（核心）
     *
     * @param onItemClickListener 监听器
     */
    @Override
    public void setOnItemClickListener(IClick onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 长按事件监听（核心）
     *
     * @param onItemLongClickListener 监听器
     */
    @Override
    public void setOnItemLongClickListener(IClickLong onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    /**
     * 列表数据改变，根据是否为空切换列表与空视图（核心）
     */
    @Override
    public void notifyDataSetChanged() {
        // If both adapters are set, the expandable block runs last and its emptiness decides the
        // final visibility.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            // BaseAdapter.isEmpty() is true when getCount() is 0: 0 items hide the list and show
            // the empty view, and 3 items do the reverse.
            if (adapter.isEmpty()) {
                if (listView != null)
                    listView.setVisibility(View.GONE);
                if (emptyView != null)
                    emptyView.setVisibility(View.VISIBLE);
            } else {
                if (listView != null)
                    listView.setVisibility(View.VISIBLE);
                if (emptyView != null)
                    emptyView.setVisibility(View.GONE);
            }
        }
        if (eAdapter != null) {
            eAdapter.notifyDataSetChanged();
            if (eAdapter.isEmpty()) {
                if (listView != null)
                    listView.setVisibility(View.GONE);
                if (emptyView != null)
                    emptyView.setVisibility(View.VISIBLE);
            } else {
                if (listView != null)
                    listView.setVisibility(View.VISIBLE);
                if (emptyView != null)
                    emptyView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置空视图，在第一次加载时隐藏，数据空时显示（核心）
     *
     * @param emptyView 空视图，无数据时的视图
     */
    @Override
    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        if (this.emptyView != null) {
            this.emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * 获取空视图（核心）
     */
    @Override
    public View getEmptyView() {
        return emptyView;
    }
}

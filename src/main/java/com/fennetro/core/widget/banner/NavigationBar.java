/*
 * Paged menu grid: it collects MenuBean entries, either from a string array plus a typed array of
 * icons or from a caller's list. These go to a NavigationAdapter that splits them into pages of
 * rows × columns, 2×5 when no size is given. The click listener and item layout are read only when
 * a show method builds the adapter, so they must be set beforehand. init enables setHeightMeasure
 * on the pager.
 */
package com.fennetro.core.widget.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.fennetro.core.bean.MenuBean;
import com.fennetro.core.interfaces.IClick;
import com.fennetro.core.widget.banner.adapter.NavigationAdapter;

import java.util.ArrayList;
import java.util.List;

public class NavigationBar extends RollPagerView {

    private IClick<MenuBean> onItemListener;//点击事件监听
    private int itemLayout;//Item布局

    public NavigationBar(Context context) {
        super(context);
        init();
    }

    public NavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        this.setHeightMeasure(true);
    }

    /**
     * 显示本地菜单
     *
     * @param textsId
     * @param iconsId
     */
    public void showLocation(int textsId, int iconsId, int numRows, int numColumns) {
        List<MenuBean> menuData = new ArrayList<>();
        // The text array decides the entry count; icon i is paired with text i, and an icon entry
        // that is not a resource gives id 0.
        String[] texts = getResources().getStringArray(textsId);
        TypedArray icons = getResources().obtainTypedArray(iconsId);
        for (int i = 0; i < texts.length; i++) {
            MenuBean bean = new MenuBean();
            bean.setText(texts[i]);
            bean.setIconId(icons.getResourceId(i, 0));
            menuData.add(bean);
        }
        // Returns the TypedArray to the resource system once every id has been copied; it must not
        // be read afterwards.
        icons.recycle();
        NavigationAdapter adapter = new NavigationAdapter(this, menuData, numRows, numColumns);
        // Passed even when null; the adapter checks for null before calling it on a click.
        adapter.setOnItemListener(onItemListener);
        // A value of 0, the field default, makes the adapter keep NavigationGridAdapter's own item
        // layout.
        adapter.setItemLayout(itemLayout);
        super.setAdapter(adapter);
    }

    /**
     * Same as the four-argument version, but uses the adapter constructor that fixes 2 rows and 5
     * columns.
     */
    public void showLocation(int textsId, int iconsId) {
        List<MenuBean> menuData = new ArrayList<>();
        String[] texts = getResources().getStringArray(textsId);
        TypedArray icons = getResources().obtainTypedArray(iconsId);
        for (int i = 0; i < texts.length; i++) {
            MenuBean bean = new MenuBean();
            bean.setText(texts[i]);
            bean.setIconId(icons.getResourceId(i, 0));
            menuData.add(bean);
        }
        icons.recycle();
        NavigationAdapter adapter = new NavigationAdapter(this, menuData);
        adapter.setOnItemListener(onItemListener);
        adapter.setItemLayout(itemLayout);
        super.setAdapter(adapter);
    }

    public void show(List<MenuBean> menuData, int numRows, int numColumns) {
        NavigationAdapter adapter = new NavigationAdapter(this, menuData, numRows, numColumns);
        adapter.setOnItemListener(onItemListener);
        adapter.setItemLayout(itemLayout);
        super.setAdapter(adapter);
    }

    public void show(List<MenuBean> menuData) {
        NavigationAdapter adapter = new NavigationAdapter(this, menuData);
        adapter.setOnItemListener(onItemListener);
        adapter.setItemLayout(itemLayout);
        super.setAdapter(adapter);
    }

    public void setOnItemListener(IClick<MenuBean> onItemListener) {
        this.onItemListener = onItemListener;
    }

    public void setItemLayout(int itemLayout) {
        this.itemLayout = itemLayout;
    }
}

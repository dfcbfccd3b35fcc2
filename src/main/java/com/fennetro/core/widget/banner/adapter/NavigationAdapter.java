/*
 * Loop pager adapter that splits a MenuBean list into pages of numRows × numColumns items. Each
 * page is an AutoGridView backed by a NavigationGridAdapter over that page's slice. getRealCount
 * gives the page count, getRealData gives the slice for one page, and the grid's click handler
 * maps a cell back to its index in the full list using the same page size. numRows only sets the
 * page size; the grid itself receives only numColumns.
 */
package com.fennetro.core.widget.banner.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.fennetro.core.bean.MenuBean;
import com.fennetro.core.interfaces.IClick;
import com.fennetro.core.widget.auto.AutoGridView;
import com.fennetro.core.widget.banner.RollPagerView;

import java.util.List;

public class NavigationAdapter extends LoopPagerAdapter {

    /**
     * Both constructors overwrite these values; the shorter one passes 2 and 5 explicitly.
     */
    private int numRows = 2, numColumns = 5;//默认2行，5列
    private List<MenuBean> data;

    private IClick<MenuBean> onItemListener;//点击事件监听
    private int itemLayout;//Item布局

    public NavigationAdapter(RollPagerView viewPager, List<MenuBean> data, int numRows, int numColumns) {
        super(viewPager);
        this.data = data;
        this.numRows = numRows;
        this.numColumns = numColumns;
    }

    public NavigationAdapter(RollPagerView viewPager, List<MenuBean> data) {
        this(viewPager, data, 2, 5);
    }

    @Override
    public View getView(ViewGroup container, final int page) {
        AutoGridView navigationGridView = new AutoGridView(container.getContext());
        navigationGridView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        navigationGridView.setNumColumns(numColumns);
        navigationGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Maps a cell back to the full list: with 2 rows and 5 columns, cell 3 on page 1
                // gives 1*10+3 = 13.
                int realPosition = page * numRows * numColumns + position;
                if (onItemListener != null) {
                    onItemListener.onClick(view, data.get(realPosition), realPosition);
                }
            }
        });
        NavigationGridAdapter navigationAdapter = new NavigationGridAdapter(container.getContext(), getRealData(page));
        // 0 means unset; the grid adapter then keeps its own item layout.
        if (itemLayout != 0) {
            navigationAdapter.setItemLayout(itemLayout);
        }
        navigationGridView.setAdapter(navigationAdapter);
        return navigationGridView;
    }

    @Override
    public int getRealCount() {
        // Ceiling division of item count by page size. For example, 23 items at 10 per page give
        // 23/10 = 2, plus 1 for the remainder 3, so 3 pages. Ten or fewer items, including an
        // empty list, give 1 page.
        int tempNumber = numRows * numColumns;
        int size = getDataCount();
        if (size > tempNumber) {
            int temp = size % tempNumber;
            return size / tempNumber + ((temp != 0) ? 1 : 0);
        } else {
            return 1;
        }
    }

    public List<MenuBean> getRealData(int page) {
        int tempNumber = numRows * numColumns;
        int size = getDataCount();
        List<MenuBean> realData;
        // For page 2 of 23 items at 10 per page: 23 > 20 and 30 > 23, so the slice is 20..23, the
        // last 3 items. subList returns a view backed by data, so the list must not be
        // structurally changed while pages display it.
        if (size > page * tempNumber) {
            if (page * tempNumber + tempNumber > size) {
                realData = data.subList(page * tempNumber, size);
            } else {
                realData = data.subList(page * tempNumber, page * tempNumber + tempNumber);
            }
        } else {
            // A page past the end of the data, or page 0 of an empty list, receives the whole
            // list.
            realData = data;
        }
        return realData;
    }

    public int getDataCount() {
        return data.size();
    }

    public void setOnItemListener(IClick<MenuBean> onItemListener) {
        this.onItemListener = onItemListener;
    }

    public void setItemLayout(int itemLayout) {
        this.itemLayout = itemLayout;
    }
}

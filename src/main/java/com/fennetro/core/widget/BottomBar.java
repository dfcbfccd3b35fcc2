/*
 * Shows a row of tabs in a grid, one column per tab, and keeps one fragment visible in a container
 * for the selected tab. Callers pair each tab's data with its fragment through addTab, then call
 * setup, which checks the pairing and selects the start tab. A grid tap goes through the
 * OnBottomClick veto into setCurrentTab. That call updates the adapter's highlighted position,
 * then hides the previous fragment and shows or adds the new one. The adapter reads bottomBarList
 * itself, so the bar and the adapter share one list.
 */
package com.fennetro.core.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fennetro.core.R;
import com.fennetro.core.R2;
import com.fennetro.core.util.ResourceUtil;
import com.fennetro.core.widget.auto.AutoGridView;

import java.util.ArrayList;
import java.util.List;

public class BottomBar extends LinearLayout {
    @BindView(R2.id.bottomBarGv)
    AutoGridView bottomBarGv;

    @BindView(R2.id.bottomBarLine)
    View bottomBarLine;

    private FragmentManager fragmentManager;

    /**
     * The fragment now shown; switchFrag hides it before showing the next one.
     */
    private Fragment currentFrag;

    private List<Fragment> fragList = new ArrayList<>();

    private List<IBottomBarData> bottomBarList = new ArrayList<>();

    /**
     * Index of the selected tab; the click listener passes it to OnBottomClick as the tab before
     * the tap.
     */
    private int currentTab;

    /**
     * The default callback lets every tap switch tabs until setOnBottomClick replaces it.
     */
    private OnBottomClick onBottomClick = new OnBottomClick() {
        @Override
        public boolean onClick(int position, int currentTab) {
            return true;
        }
    };

    private BottomBarAdapter adapter;

    public BottomBar(Context context) {
        this(context, null);
    }

    public BottomBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    protected void init() {
        // Inflating into this view must come before binding, as the binding looks up bottomBarGv
        // and bottomBarLine among the inflated children.
        inflate(getContext(), R.layout.fennetro_bottom_bar, this);

        ButterKnife.bind(this);

        // The adapter gets the very list that addTab fills, so added tabs appear on the next data
        // change notice, which setup triggers.
        adapter = new BottomBarAdapter(getContext(), bottomBarList);
        bottomBarGv.setAdapter(adapter);

        bottomBarGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onBottomClick.onClick(position, currentTab)) {
                    // A tap on the tab already selected passes the veto but causes no fragment
                    // switch.
                    if (position != currentTab) {
                        setCurrentTab(position);
                    }
                }
            }
        });

        bottomBarGv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning true consumes long presses, so a long press does not also count as a
                // tap.
                return true;
            }
        });
    }

    /**
     * From the call site, position receives the tapped position and currentTab the tab selected before
     * the tap. Return true to allow the switch.
     */
    public interface OnBottomClick {
        /**
         * 底部导航栏点击回调
         */
        boolean onClick(int position, int currentTab);
    }

    /**
     * Draws each tab from its IBottomBarData, using the checked icon and color for currentPosition
     * and the unchecked ones for every other tab.
     */
    public class BottomBarAdapter extends BaseAdapter {
        private Context context;
        private List<IBottomBarData> data;

        private int currentPosition;

        public BottomBarAdapter(Context context, List<IBottomBarData> data) {
            this.context = context;
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public IBottomBarData getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Item views are reused; the holder is kept in the view's tag so the view lookups run
            // once per item view.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.fennetro_bottom_bar_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            IBottomBarData data = getItem(position);

            String text = data.getText();
            // Tabs with no text hide the label, leaving only the icon.
            if (TextUtils.isEmpty(text)) {
                holder.textTv.setVisibility(GONE);
            } else {
                holder.textTv.setVisibility(VISIBLE);
                holder.textTv.setText(text);
            }

            if (currentPosition == position) {// 选中
                holder.iconIv.display(data.getCheckedIcon(), data.getCheckedIconId());
                String color = data.getCheckedColor();
                // A color string is used only when it starts with '#', e.g. "#FF5722"; otherwise
                // the resource id is used, and an id of 0 falls back to colorAccent for the
                // checked tab.
                if (!TextUtils.isEmpty(color) && color.startsWith("#")) {
                    holder.textTv.setTextColor(Color.parseColor(color));
                } else {
                    int colorId = data.getCheckedColorId();
                    if (colorId == 0) {
                        colorId = R.color.colorAccent;
                    }
                    holder.textTv.setTextColor(ResourceUtil.getColor(colorId));
                }
            } else {
                holder.iconIv.display(data.getUnCheckedIcon(), data.getUnCheckedIconId());
                String color = data.getUnCheckedColor();
                if (!TextUtils.isEmpty(color) && color.startsWith("#")) {
                    holder.textTv.setTextColor(Color.parseColor(color));
                } else {
                    int colorId = data.getUnCheckedColorId();
                    if (colorId == 0) {
                        // Unselected tabs with neither a '#' color nor a color id fall back to
                        // colorForeground.
                        colorId = R.color.colorForeground;
                    }
                    holder.textTv.setTextColor(ResourceUtil.getColor(colorId));
                }
            }

            return convertView;
        }

        public void setCurrentTab(int position) {
            this.currentPosition = position;
            // Redraws all tabs so the old tab loses the checked look and the new tab gets it.
            notifyDataSetChanged();
        }

        public int getCurrentTab() {
            return currentPosition;
        }

        class ViewHolder {
            @BindView(R2.id.iconIv)
            NetworkImageView iconIv;
            @BindView(R2.id.textTv)
            TextView textTv;

            public ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * A tab and its fragment share an index, so adding them together keeps fragList and
     * bottomBarList aligned.
     */
    public void addTab(IBottomBarData data, Fragment fragment) {
        bottomBarList.add(data);
        fragList.add(fragment);
    }

    /**
     * Neither the grid nor the shown fragment is refreshed here; a later setup redraws the grid.
     */
    public void clear() {
        bottomBarList.clear();
        fragList.clear();
    }

    public void setup(FragmentManager fragmentManager, int currentTab) {
        this.fragmentManager = fragmentManager;
        // Each tab needs exactly one fragment; a count mismatch stops setup before the grid is
        // sized or any fragment changes.
        if (fragList.size() != bottomBarList.size()) {
            throw new NullPointerException("碎片和标签的数量不一样!");
        }

        // One column per tab keeps all tabs in a single row; 4 tabs give 4 columns.
        bottomBarGv.setNumColumns(bottomBarList.size());

        // A blank fragment stands as the current one, so the first switchFrag has something to
        // hide.
        currentFrag = new Fragment();
        // Selecting the start tab also notifies the adapter, which then draws the tabs added so
        // far.
        setCurrentTab(currentTab);
    }

    public void setup(FragmentManager fragmentManager) {
        setup(fragmentManager, 0);
    }

    private void switchFrag(Fragment frag) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Running pending transactions first makes isAdded reflect fragments committed by earlier
        // switches.
        fragmentManager.executePendingTransactions();

        // A fragment not yet in the manager is added into the container with id containerLl, which
        // must be in the host's layout; later switches only show it again.
        if (!frag.isAdded()) {
            // commitAllowingStateLoss lets a switch run even after the host has saved its state;
            // such a switch is not part of that saved state.
            ft.hide(currentFrag).add(R.id.containerLl, frag).commitAllowingStateLoss();
        } else {
            ft.hide(currentFrag).show(frag).commitAllowingStateLoss();
        }
        currentFrag = frag;
    }

    /**
     * 设置tabbar的背景色
     */
    public void setBarColor(int color) {
        bottomBarGv.setBackgroundColor(color);
    }

    public void setLineColor(int color) {
        bottomBarLine.setBackgroundColor(color);
    }

    /**
     * Unlike a tap, a direct call skips OnBottomClick and the same-tab check; position must be a
     * valid index in fragList.
     */
    public void setCurrentTab(int position) {
        this.currentTab = position;
        adapter.setCurrentTab(currentTab);
        switchFrag(fragList.get(position));
    }

    public void setTips(int index, boolean visible) {
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setOnBottomClick(OnBottomClick onBottomClick) {
        this.onBottomClick = onBottomClick;
    }

    /**
     * Supplies a tab's label, icons and colors. Each icon comes as a string for display plus a
     * resource id, which display uses as the loading and error image. Each color comes as a '#'
     * string or a color resource id, where 0 means the default.
     */
    public interface IBottomBarData {
        String getText();

        String getCheckedIcon();

        String getUnCheckedIcon();

        int getCheckedIconId();

        int getUnCheckedIconId();

        String getCheckedColor();

        String getUnCheckedColor();

        int getCheckedColorId();

        int getUnCheckedColorId();
    }
}

/*
 * A base for the app's fragments that ties the fragment's view lifecycle to a fixed setup sequence
 * and hands list, refresh and navigation helpers to small manager objects. A pull down calls
 * loadData(false) and a load-more calls loadData(true). Subclasses then fill the list through
 * setAdapter and notifyDataSetChanged, and end the load with stopRefresh. The helper methods fail
 * until the manager they use has been created.
 */
package com.fennetro.core.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.fennetro.core.R;
import com.fennetro.core.dialog.DialogProgress;
import com.fennetro.core.interfaces.IClick;
import com.fennetro.core.interfaces.IProgress;
import com.fennetro.core.interfaces.IView;
import com.fennetro.core.manager.ActionManager;
import com.fennetro.core.manager.ListManager;
import com.fennetro.core.manager.RefreshManager;

/**
 * Fragment twin of BaseActivity: the layout comes from create(), then ButterKnife binds it, then
 * initData, initView and loadData(false) run. Action, refresh and list work goes to the same
 * managers, made in initData and initView, so subclasses call super first there.
 */
public abstract class BaseFragment extends Fragment implements IView, IProgress, BaseConstant {
    /**
     * Created in initData, so goNext works only after that.
     */
    private ActionManager actionManager;
    /**
     * Created in initView; setEnableLoadmore, getPageNo and stopRefresh depend on it.
     */
    private RefreshManager refreshManager;
    private ListManager listManager;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager itself adds the returned view to the
        // container.
        View view = inflater.inflate(create(), container, false);
        // Binding here means the @BindView fields are set before initData and initView run in
        // onViewCreated.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: the managers must exist before the first loadData call.
        initData();
        initView();
        loadData(false);
    }

    @Override
    public void initData() {
        actionManager = new ActionManager(this);
    }

    @Override
    public void initView() {
        // refreshView and listView are optional in the layout, as in BaseActivity.
        View view = getView();
        refreshManager = new RefreshManager(this);
        refreshManager.setRefreshView((SmartRefreshLayout) view.findViewById(R.id.refreshView));
        // A pull down reloads from the first page.
        refreshManager.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadData(false);
            }
        });
        // Loading more asks the subclass for the next page.
        refreshManager.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                loadData(true);
            }
        });
        listManager = new ListManager(this);
        listManager.setListView((AbsListView) view.findViewById(R.id.listView));
    }

    /**
     * This is the host activity, which is null while the fragment is detached.
     */
    @Override
    public FragmentActivity self() {
        return getActivity();
    }

    @Override
    public void updateView() {

    }

    /**
     * Empty by default; subclasses fetch data here, and isMore tells them whether to append a page
     * or start over.
     */
    public void loadData(boolean isMore) {

    }

    @Override
    public void show() {
        DialogProgress.show(self());
    }

    @Override
    public void dismiss() {
        DialogProgress.cancel();
    }

    public void goNext(Class<?> cls, Intent intent) {
        actionManager.goNext(cls, intent);
    }

    public void setAdapter(BaseAdapter baseAdapter) {
        listManager.setAdapter(baseAdapter);
    }

    public void setOnItemClickListener(IClick onItemClickListener) {
        listManager.setOnItemClickListener(onItemClickListener);
    }

    public void notifyDataSetChanged() {
        listManager.notifyDataSetChanged();
    }

    public void setEnableLoadmore(int currentSize) {
        refreshManager.setEnableLoadmore(currentSize);
    }

    public int getPageNo() {
        return refreshManager.getPageNo();
    }

    /**
     * The list is notified after the refresh stops, so rows added during the load appear together.
     */
    public void stopRefresh() {
        refreshManager.stopRefresh();
        notifyDataSetChanged();
    }
}

/*
 * Base for the app's activities: onCreate inflates the layout from create(), binds views, then
 * calls initData, initView and loadData(false) in that order. initData builds the action and data
 * managers and initView the toolbar, refresh, list and web managers from views with fixed ids, and
 * nearly every interface method just forwards to one of these six managers. Pull-to-refresh and
 * load-more both feed loadData, activity results go to per-code hooks, and the soft keyboard is
 * hidden on touch and pause. Subclasses override the hooks and must call super in initData and
 * initView, or the forwarding methods meet null managers.
 */
package com.fennetro.core.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.fennetro.core.R;
import com.fennetro.core.dialog.DialogProgress;
import com.fennetro.core.interfaces.IAction;
import com.fennetro.core.interfaces.IClick;
import com.fennetro.core.interfaces.IClickLong;
import com.fennetro.core.interfaces.IData;
import com.fennetro.core.interfaces.IList;
import com.fennetro.core.interfaces.IProgress;
import com.fennetro.core.interfaces.IRefresh;
import com.fennetro.core.interfaces.IToolbar;
import com.fennetro.core.interfaces.IView;
import com.fennetro.core.interfaces.IWeb;
import com.fennetro.core.manager.ActionManager;
import com.fennetro.core.manager.DataManager;
import com.fennetro.core.manager.ListManager;
import com.fennetro.core.manager.RefreshManager;
import com.fennetro.core.manager.ToolbarManager;
import com.fennetro.core.manager.WebManager;
import com.fennetro.core.widget.Toolbar;

import java.util.ArrayList;

/**
 * Every manager field stays null until onCreate reaches the init step that creates it, so no
 * forwarding method may be called before then.
 */
public abstract class BaseActivity extends AppCompatActivity implements IView, IAction, IProgress, IData, BaseConstant, IToolbar, IRefresh, IList, IWeb {
    //---ActionManager---
    private ActionManager actionManager;
    //---数据---
    private DataManager dataManager;
    //---复写---

    @Override
    public void initData() {
        // Created before initView runs, so a subclass's initView and any later touch or pause can
        // rely on them.
        actionManager = new ActionManager(this);
        dataManager = new DataManager(this);
    }

    @Override
    public void initView() {
        // Each lookup uses a fixed id; a layout without that id yields null from findViewById, and
        // that null is still handed to the manager.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarManager = new ToolbarManager(self());
        toolbarManager.setToolbar(toolbar);
        SmartRefreshLayout refreshView = (SmartRefreshLayout) findViewById(R.id.refreshView);
        refreshManager = new RefreshManager(this);
        refreshManager.setRefreshView(refreshView);
        refreshManager.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh calls loadData with isMore false, while the load-more listener
                // below calls it with true; the paging counters sit in refreshManager.
                loadData(false);
            }
        });
        refreshManager.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                loadData(true);
            }
        });
        AbsListView listView = (AbsListView) findViewById(R.id.listView);
        listManager = new ListManager(this);
        listManager.setListView(listView);
        WebView webView = (WebView) findViewById(R.id.webView);
        webManager = new WebManager(this);
        webManager.setWebView(webView);
    }

    @Override
    public FragmentActivity self() {
        return this;
    }

    @Override
    public void show() {
        // show passes this activity to DialogProgress.show, while dismiss calls the static cancel
        // without naming any activity.
        DialogProgress.show(self());
    }

    @Override
    public void dismiss() {
        DialogProgress.cancel();
    }

    @Override
    public void loadData(boolean isMore) {

    }

    @Override
    public void updateView() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Routes by resultCode only and passes requestCode on, so a hook can tell which launch it
        // answers. Codes other than -1, 0 and 1 reach no hook, yet super is called in every case.
        switch (resultCode) {
            case Activity.RESULT_OK: //-1
                onResultOk(requestCode, data);
                break;
            case Activity.RESULT_CANCELED: //0
                onResultCanceled(requestCode, data);
                break;
            case Activity.RESULT_FIRST_USER: //1
                onResultFirstUser(requestCode, data);
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResultOk(int requestCode, Intent data) {

    }

    @Override
    public void onResultCanceled(int requestCode, Intent data) {

    }

    @Override
    public void onResultFirstUser(int requestCode, Intent data) {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Runs when no view consumed the touch, so tapping empty space hides the keyboard; it
        // needs the actionManager built in initData.
        actionManager.hideSoftInput();
        return super.onTouchEvent(event);
    }

    @Override
    protected void onPause() {
        // Hides the keyboard before the activity pauses.
        actionManager.hideSoftInput();
        super.onPause();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: binding needs the inflated layout, and initData must create the managers
        // that initView and loadData rely on.
        setContentView(create());
        ButterKnife.bind(this);
        initData();
        initView();
        // The first load always uses isMore false.
        loadData(false);
    }

    //---ToolbarManager---
    private ToolbarManager toolbarManager;

    @Override
    public Toolbar getToolbar() {
        // Toolbar here is the app's own widget class, not the support library toolbar.
        return toolbarManager.getToolbar();
    }

    @Override
    public void setToolbar(Toolbar toolbar) {
        toolbarManager.setToolbar(toolbar);
    }

    //---RefreshManager---
    private RefreshManager refreshManager;

    @Override
    public void setRefreshView(SmartRefreshLayout refreshView) {
        refreshManager.setRefreshView(refreshView);
    }

    @Override
    public SmartRefreshLayout getRefreshView() {
        return refreshManager.getRefreshView();
    }

    @Override
    public void setEnableLoadmore(int currentSize) {
        // Forwards the current item count; the effect on load-more is decided inside
        // RefreshManager.
        refreshManager.setEnableLoadmore(currentSize);
    }

    @Override
    public void setEnableRefresh(boolean enableRefresh) {
        refreshManager.setEnableRefresh(enableRefresh);
    }

    @Override
    public void stopRefresh() {
        // After refreshManager stops refreshing, the list adapter is also told its data changed,
        // so callers need not call notifyDataSetChanged themselves.
        refreshManager.stopRefresh();
        notifyDataSetChanged();
    }

    @Override
    public int getPageNo() {
        // Paging state lives only in refreshManager; these getters and setters read and write it
        // directly.
        return refreshManager.getPageNo();
    }

    @Override
    public void setPageNo(int pageNo) {
        refreshManager.setPageNo(pageNo);
    }

    @Override
    public int getPageNum() {
        return refreshManager.getPageNum();
    }

    @Override
    public void setPageNum(int pageNum) {
        refreshManager.setPageNum(pageNum);
    }

    //---ListManager---
    private ListManager listManager;

    @Override
    public void setListView(AbsListView listView) {
        listManager.setListView(listView);
    }

    @Override
    public AbsListView getListView() {
        return listManager.getListView();
    }

    @Override
    public void setAdapter(BaseAdapter baseAdapter) {
        listManager.setAdapter(baseAdapter);
    }

    @Override
    public void setAdapter(BaseExpandableListAdapter baseAdapter) {
        listManager.setAdapter(baseAdapter);
    }

    @Override
    public void setOnItemClickListener(IClick onItemClickListener) {
        listManager.setOnItemClickListener(onItemClickListener);
    }

    @Override
    public void setOnItemLongClickListener(IClickLong onItemLongClickListener) {
        listManager.setOnItemLongClickListener(onItemLongClickListener);
    }

    @Override
    public void notifyDataSetChanged() {
        listManager.notifyDataSetChanged();
    }

    @Override
    public void setEmptyView(View emptyView) {
        listManager.setEmptyView(emptyView);
    }

    @Override
    public View getEmptyView() {
        return listManager.getEmptyView();
    }

    //---WebManager---
    private WebManager webManager;

    @Override
    public void setWebView(WebView webView) {
        // Web calls go to webManager, whose view is null when the layout has no webView id.
        webManager.setWebView(webView);
    }

    @Override
    public WebView getWebView() {
        return webManager.getWebView();
    }

    @Override
    public void loadUrl(String url) {
        webManager.loadUrl(url);
    }

    @Override
    public void reload() {
        webManager.reload();
    }

    //---DataManager---
    @Override
    public int getDoor() {
        // PreviewActivity uses this value as its starting page index.
        return dataManager.getDoor();
    }

    @Override
    public <T extends Parcelable> T getParcelable() {
        return dataManager.getParcelable();
    }

    @Override
    public <T extends Parcelable> T getParcelable(String key) {
        return dataManager.getParcelable(key);
    }

    @Override
    public <T extends Parcelable> ArrayList<T> getParcelableList(String key) {
        return dataManager.getParcelableList(key);
    }

    @Override
    public <T extends Parcelable> ArrayList<T> getParcelableList() {
        // T is inferred from the caller's assignment, as in PickerActivity taking an
        // ArrayList<PickerModel> from this method.
        return dataManager.getParcelableList();
    }

    @Override
    public String[] getStringArray(String key) {
        return dataManager.getStringArray(key);
    }

    @Override
    public String[] getStringArray() {
        return dataManager.getStringArray();
    }

    @Override
    public String getIntentString() {
        return dataManager.getIntentString();
    }

    @Override
    public String getIntentString(String key) {
        return dataManager.getIntentString(key);
    }

    //---ActionManager---
    @Override
    public void showSoftInput(View view) {
        actionManager.showSoftInput(view);
    }

    @Override
    public void hideSoftInput() {
        actionManager.hideSoftInput();
    }

    @Override
    public void goNext(Class<?> cls, Intent intent) {
        actionManager.goNext(cls, intent);
    }

    @Override
    public void goNextForResult(Class<?> cls, Intent intent, int request) {
        actionManager.goNextForResult(cls, intent, request);
    }
}

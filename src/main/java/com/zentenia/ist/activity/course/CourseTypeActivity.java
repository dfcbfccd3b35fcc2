/*
 * Lists courses of one type, one page at a time, using the value from getDoor() as the type sent
 * to CourseApi. Tapping a course opens it through GlobalUtil.courseDetail. PayUpdateEvent posts go
 * to GlobalUtil.payCourseCallback. A CourseUpdateEvent whose success flag is set reloads the list
 * from page 1. In the load callback, load-more follows the page size, page 1 replaces the shared
 * list and later pages are appended.
 */
package com.zentenia.ist.activity.course;

import android.view.View;

import com.fennetro.core.interfaces.IClick;
import com.zentenia.ist.R;
import com.zentenia.ist.adapter.CourseVerticalAdapter;
import com.zentenia.ist.app.XActivity;
import com.zentenia.ist.app.XCallBack;
import com.zentenia.ist.event.CourseUpdateEvent;
import com.zentenia.ist.event.PayUpdateEvent;
import com.zentenia.ist.global.GlobalUtil;
import com.zentenia.ist.model.CourseModel;
import com.zentenia.ist.net.api.CourseApi;
import com.zentenia.ist.net.response.CourseResponse;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class CourseTypeActivity extends XActivity {

    /**
     * List shared with CourseVerticalAdapter and filled in place by the load callback.
     */
    private List<CourseModel> data = new ArrayList<>();

    @Override
    public int create() {
        return R.layout.course_type_activity;
    }

    @Override
    public void initView() {
        super.initView();
        setAdapter(new CourseVerticalAdapter(self(), data));
        setOnItemClickListener(new IClick<CourseModel>() {
            @Override
            public void onClick(View view, CourseModel courseModel, int position) {
                GlobalUtil.courseDetail(self(), courseModel);
            }
        });
    }

    @Subscribe
    public void onPayUpdateEvent(PayUpdateEvent payUpdateEvent) {
        // Payment results are handed on unchanged, together with this screen.
        GlobalUtil.payCourseCallback(self(), payUpdateEvent);
    }

    @Override
    public void loadData(boolean isLoadmore) {
        super.loadData(isLoadmore);
        getCourseListByType();
    }

    @Subscribe
    public void onUpdateEvent(CourseUpdateEvent courseUpdateEvent) {
        // Events without success are ignored and the current list stays. The page is reset to 1
        // before loadData, so the callback clears the old rows instead of appending.
        if (courseUpdateEvent.success) {
            setPageNo(1);
            loadData(false);
        }
    }

    private void getCourseListByType() {
        // getDoor() is passed as the course type, and the page number is read when the request is
        // made.
        CourseApi.getCourseListByType(getDoor(), getPageNo(), new XCallBack<CourseResponse>(self()) {
            @Override
            public void success(String errorCode, String errorMsg, CourseResponse data, String responseString) {
                super.success(errorCode, errorMsg, data, responseString);
                setEnableLoadmore(data.getSize());
                // After a CourseUpdateEvent the page is 1 here, so the whole list is replaced by
                // the fresh first page.
                if (getPageNo() == 1) {
                    CourseTypeActivity.this.data.clear();
                }
                CourseTypeActivity.this.data.addAll(data.getList());
                stopRefresh();
            }
        });
    }

}

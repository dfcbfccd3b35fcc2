/*
 * Lists the courses the user has bought, one page at a time, and opens the course detail through
 * GlobalUtil when a row is tapped. Each fetched page has all its courses marked as paid before
 * they join the shared list. Page 1 replaces the list and later pages are appended. Load-more
 * follows the returned page's size. PayUpdateEvent posts received through EventBus are passed to
 * GlobalUtil.payCourseCallback together with this screen.
 */
package com.zentenia.ist.activity.course;

import android.view.View;

import com.fennetro.core.interfaces.IClick;
import com.zentenia.ist.R;
import com.zentenia.ist.adapter.CourseBuyAdapter;
import com.zentenia.ist.app.XActivity;
import com.zentenia.ist.app.XCallBack;
import com.zentenia.ist.event.PayUpdateEvent;
import com.zentenia.ist.global.GlobalUtil;
import com.zentenia.ist.model.CourseModel;
import com.zentenia.ist.net.api.CourseApi;
import com.zentenia.ist.net.response.CourseResponse;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class CourseBuyActivity extends XActivity {

    /**
     * List shared with CourseBuyAdapter and filled in place by the load callback.
     */
    private List<CourseModel> data = new ArrayList<>();

    @Override
    public int create() {
        return R.layout.course_buy_activity;
    }

    @Override
    public void initView() {
        super.initView();
        setAdapter(new CourseBuyAdapter(self(), data));
        setOnItemClickListener(new IClick<CourseModel>() {
            @Override
            public void onClick(View view, CourseModel courseModel, int position) {
                GlobalUtil.courseDetail(self(), courseModel);
            }
        });
    }

    @Override
    public void loadData(boolean isLoadmore) {
        super.loadData(isLoadmore);
        getUserCourses();
    }

    /**
     * EventBus subscriber; it adds no handling of its own and hands the event to
     * GlobalUtil.payCourseCallback.
     */
    @Subscribe
    public void onPayUpdateEvent(PayUpdateEvent payUpdateEvent) {
        GlobalUtil.payCourseCallback(self(), payUpdateEvent);
    }

    private void getUserCourses() {
        CourseApi.getUserCourses(getPageNo(), new XCallBack<CourseResponse>(self()) {
            @Override
            public void success(String errorCode, String errorMsg, CourseResponse data, String responseString) {
                super.success(errorCode, errorMsg, data, responseString);
                // Every course from this endpoint gets setPay(true) here, so each row carries the
                // paid flag whatever the response held.
                for (CourseModel courseModel : data.getList()) {
                    courseModel.setPay(true);
                }
                setEnableLoadmore(data.getSize());
                // Page 1 means a fresh load, so old rows are cleared before the page is appended;
                // later pages only append.
                if (getPageNo() == 1) {
                    CourseBuyActivity.this.data.clear();
                }
                CourseBuyActivity.this.data.addAll(data.getList());
                stopRefresh();
            }
        });
    }

}

/*
 * Lists the user's study records one page at a time. Tapping a record opens its course through
 * GlobalUtil.courseDetail, using the course returned by getTrainCourse(). Each load fetches the
 * page from getPageNo(); page 1 replaces the shared list and later pages are appended, and
 * load-more follows the page size. PayUpdateEvent posts received through EventBus are handed to
 * GlobalUtil.payCourseCallback.
 */
package com.zentenia.ist.activity.course;

import android.view.View;

import com.fennetro.core.interfaces.IClick;
import com.zentenia.ist.R;
import com.zentenia.ist.adapter.CourseStudyAdapter;
import com.zentenia.ist.app.XActivity;
import com.zentenia.ist.app.XCallBack;
import com.zentenia.ist.event.PayUpdateEvent;
import com.zentenia.ist.global.GlobalUtil;
import com.zentenia.ist.model.CourseStudyModel;
import com.zentenia.ist.net.api.CourseApi;
import com.zentenia.ist.net.response.CourseStudyResponse;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class CourseStudyActivity extends XActivity {

    /**
     * List shared with CourseStudyAdapter and filled in place by the load callback.
     */
    private List<CourseStudyModel> data = new ArrayList<>();

    @Override
    public int create() {
        return R.layout.course_study_activity;
    }

    @Override
    public void initView() {
        super.initView();
        getToolbar().setTitle("学习记录");
        setAdapter(new CourseStudyAdapter(self(), data));
        setOnItemClickListener(new IClick<CourseStudyModel>() {
            @Override
            public void onClick(View view, CourseStudyModel courseStudyModel, int position) {
                // The detail is opened for the course held inside the record, not for the record
                // itself.
                GlobalUtil.courseDetail(self(), courseStudyModel.getTrainCourse());
            }
        });
    }

    /**
     * EventBus subscriber that hands payment results on to GlobalUtil.payCourseCallback with this
     * screen.
     */
    @Subscribe
    public void onPayUpdateEvent(PayUpdateEvent payUpdateEvent) {
        GlobalUtil.payCourseCallback(self(), payUpdateEvent);
    }

    @Override
    public void loadData(boolean isLoadmore) {
        super.loadData(isLoadmore);
        getTrainRecord();
    }

    private void getTrainRecord() {
        CourseApi.getTrainRecord(getPageNo(), new XCallBack<CourseStudyResponse>(self()) {
            @Override
            public void success(String errorCode, String errorMsg, CourseStudyResponse data, String responseString) {
                super.success(errorCode, errorMsg, data, responseString);
                // Load-more is set from the page size before the list is changed.
                setEnableLoadmore(data.getSize());
                // Page 1 clears old records so a refresh does not duplicate them; other pages only
                // append.
                if (getPageNo() == 1) {
                    CourseStudyActivity.this.data.clear();
                }
                CourseStudyActivity.this.data.addAll(data.getList());
                stopRefresh();
            }
        });
    }

}

/*
 * Drives the training tab: an advertising banner, two horizontal course strips, a paged vertical
 * course list and the entry to the exam, paid or free. A refresh chains the requests through their
 * success callbacks: advertisings, then type 0 courses, then type 1 courses, then the course list
 * page; a load-more fetches only the next page. The exam path runs from getJobInfo through a start
 * or payment dialog to getTrainQuestions, which opens TrainActivity. orgJobModel, set by
 * getJobInfo, is read again when a PayUpdateEvent reports the exam payment, and the EventBus
 * registration in onCreate is paired with the unregistration in onDestroy.
 */
package com.zentenia.ist.activity.train;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.fennetro.core.dialog.DialogManager;
import com.fennetro.core.interfaces.IClick;
import com.fennetro.core.util.BarUtil;
import com.fennetro.core.util.ToastUtil;
import com.fennetro.core.widget.banner.Banner;
import com.zentenia.ist.R;
import com.zentenia.ist.activity.course.CourseStudyActivity;
import com.zentenia.ist.activity.course.CourseTypeActivity;
import com.zentenia.ist.adapter.CourseHorizontalAdapter;
import com.zentenia.ist.adapter.CourseVerticalAdapter;
import com.zentenia.ist.app.XCallBack;
import com.zentenia.ist.app.XFragment;
import com.zentenia.ist.event.CourseUpdateEvent;
import com.zentenia.ist.event.PayUpdateEvent;
import com.zentenia.ist.global.GlobalUtil;
import com.zentenia.ist.model.AdvertisingModel;
import com.zentenia.ist.model.CourseModel;
import com.zentenia.ist.model.OrgJobModel;
import com.zentenia.ist.net.api.AdvertisingApi;
import com.zentenia.ist.net.api.CourseApi;
import com.zentenia.ist.net.api.TrainApi;
import com.zentenia.ist.net.response.CourseResponse;
import com.zentenia.ist.net.response.TrainQuestionResponse;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 培训
 */
public class TrainFrag extends XFragment {

    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.majorLl)
    LinearLayout majorLl;
    @BindView(R.id.majorRcv)
    RecyclerView majorRcv;
    private CourseHorizontalAdapter majorAdapter;
    @BindView(R.id.currencyLl)
    LinearLayout currencyLl;
    @BindView(R.id.currencyRcv)
    RecyclerView currencyRcv;
    private CourseHorizontalAdapter currencyAdapter;
    /**
     * Backing lists handed to the adapters; they are cleared and refilled in place, so each
     * adapter keeps the same list object.
     */
    private List<CourseModel> majorList = new ArrayList<>();
    private List<CourseModel> currencyList = new ArrayList<>();
    private List<CourseModel> courseList = new ArrayList<>();
    /**
     * Full models from the last advertising response; banner clicks index into it by position.
     */
    private List<AdvertisingModel> bannerList;
    /**
     * Job from the last getJobInfo call, kept for the payment result, which arrives later as an
     * event.
     */
    private OrgJobModel orgJobModel;

    @Override
    public int create() {
        return R.layout.train_frag;
    }

    @Override
    public void initView() {
        super.initView();
        // 状态栏
        BarUtil.setStatusBar(self(), false, false);
        // 轮播图
        banner.setWidthHeightScale(16, 9);
        banner.setOnItemListener(new IClick<String>() {
            @Override
            public void onClick(View view, String data, int position) {
                // Type 0 goes to GlobalUtil.web and type 1 to GlobalUtil.rich, both with the ad's
                // title and content; any other type does nothing on tap.
                AdvertisingModel ad = bannerList.get(position);
                if (ad.getAdType() == 0) {
                    GlobalUtil.web(self(), ad.getTitle(), ad.getAdContent());
                } else if (ad.getAdType() == 1) {
                    GlobalUtil.rich(self(), ad.getTitle(), ad.getAdContent());
                }
            }
        });
        // 专业课程
        majorRcv.setLayoutManager(new LinearLayoutManager(self(), LinearLayoutManager.HORIZONTAL, false));
        majorAdapter = new CourseHorizontalAdapter(self(), majorList);
        majorRcv.setAdapter(majorAdapter);
        majorAdapter.setOnItemClickListener(new IClick<CourseModel>() {
            @Override
            public void onClick(View view, CourseModel data, int position) {
                GlobalUtil.courseDetail(self(), data);
            }
        });
        // 通用课程
        currencyRcv.setLayoutManager(new LinearLayoutManager(self(), LinearLayoutManager.HORIZONTAL, false));
        currencyAdapter = new CourseHorizontalAdapter(self(), currencyList);
        currencyRcv.setAdapter(currencyAdapter);
        currencyAdapter.setOnItemClickListener(new IClick<CourseModel>() {
            @Override
            public void onClick(View view, CourseModel data, int position) {
                GlobalUtil.courseDetail(self(), data);
            }
        });
        // 课程列表
        CourseVerticalAdapter courseAdapter = new CourseVerticalAdapter(self(), courseList);
        courseAdapter.hideDividerView();
        setAdapter(courseAdapter);
        setOnItemClickListener(new IClick<CourseModel>() {
            @Override
            public void onClick(View view, CourseModel data, int position) {
                GlobalUtil.courseDetail(self(), data);
            }
        });
    }

    @Override
    public void loadData(boolean isMore) {
        super.loadData(isMore);
        // A load-more fetches only the next course page; a refresh restarts the whole chain from
        // the banner, whose last step also fetches courses.
        if (isMore) {
            getCourses();
        } else {
            getAdvertisings();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate rather than when visible, so course and payment events still
        // arrive while another screen is on top.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onUpdateEvent(CourseUpdateEvent event) {
        // Only a successful course update triggers a full reload.
        if (event.success) {
            loadData(false);
        }
    }

    /**
     * With priority -1, EventBus delivers the event here after subscribers of default priority in
     * the same thread mode. door 0 is handed to GlobalUtil.payCourseCallback; door 1 is the exam
     * fee, the same value getJobInfo passes to goPayType; other values are ignored.
     */
    @Subscribe(priority = -1)
    public void onPayUpdateEvent(PayUpdateEvent event) {
        if (event.door == 0) {
            GlobalUtil.payCourseCallback(self(), event);
        } else if (event.door == 1) {
            if (event.success) {
                ToastUtil.show("支付成功，开始考试");
                // orgJobModel is the job from the getJobInfo call that opened the payment dialog.
                getTrainQuestions(orgJobModel);
            } else {
                DialogManager.buildTip(self()).setMessage("支付失败").show();
            }
        }
    }

    @OnClick(R.id.majorMoreBtn)
    void onMajorMoreClick() {
        goCourseListByType(0, "专业课程");
    }

    @OnClick(R.id.currencyMoreBtn)
    void onCurrencyMoreClick() {
        goCourseListByType(1, "通用课程");
    }

    @OnClick(R.id.studyBtn)
    void onStudyClick() {
        goNext(CourseStudyActivity.class, null);
    }

    @OnClick(R.id.examBtn)
    void onExamClick() {
        getJobInfo();
    }

    private void goCourseListByType(int type, String title) {
        Intent intent = new Intent();
        // The type matches the value getCourseDisplayByType uses for the same strip: 0 for the
        // professional courses, 1 for the general ones.
        intent.putExtra("xx_key_door", type);
        intent.putExtra("xx_key_title", title);
        goNext(CourseTypeActivity.class, intent);
    }

    private void getAdvertisings() {
        AdvertisingApi.getAdvertisings(1, new XCallBack<List<AdvertisingModel>>(self()) {
            @Override
            public void success(String code, String msg, List<AdvertisingModel> response, String originalResponse) {
                super.success(code, msg, response, originalResponse);
                // The field keeps the full models for click handling. The local imgList holds only
                // their images, in the same order, so positions match.
                bannerList = response;
                // A null response leaves the banner as it was, but the chain still goes on to the
                // course strips.
                if (bannerList != null) {
                    List<String> imgList = new ArrayList<>();
                    for (AdvertisingModel model : response) {
                        imgList.add(model.getAdImg());
                    }
                    banner.show(imgList);
                }
                getMajorCourse();
            }
        });
    }

    private void getMajorCourse() {
        CourseApi.getCourseDisplayByType(0, new XCallBack<CourseResponse>(self()) {
            @Override
            public void success(String code, String msg, CourseResponse response, String originalResponse) {
                super.success(code, msg, response, originalResponse);
                majorList.clear();
                majorList.addAll(response.getList());
                majorAdapter.notifyDataSetChanged();
                // Each strip is hidden when its list comes back empty.
                majorLl.setVisibility(majorList.isEmpty() ? View.GONE : View.VISIBLE);
                // Each step starts the next one only on success, so a failed request ends the rest
                // of the chain.
                getCurrencyCourse();
            }
        });
    }

    private void getCurrencyCourse() {
        CourseApi.getCourseDisplayByType(1, new XCallBack<CourseResponse>(self()) {
            @Override
            public void success(String code, String msg, CourseResponse response, String originalResponse) {
                super.success(code, msg, response, originalResponse);
                currencyList.clear();
                currencyList.addAll(response.getList());
                currencyAdapter.notifyDataSetChanged();
                currencyLl.setVisibility(currencyList.isEmpty() ? View.GONE : View.VISIBLE);
                getCourses();
            }
        });
    }

    private void getJobInfo() {
        show();
        TrainApi.getJobInfo(new XCallBack<OrgJobModel>(self()) {
            @Override
            public void success(String code, String msg, final OrgJobModel response, String originalResponse) {
                super.success(code, msg, response, originalResponse);
                orgJobModel = response;
                // For a 30-minute job the message reads the job name after 考试类型：, a line break,
                // then 考试时长：30分钟; a fee line is added only when a fee applies.
                String message = "考试类型：" + response.getJobName() + "\n考试时长：" + response.getExamTime() + "分钟";
                // getExamCoinValue decides whether payment is needed, while getExamCoin is the
                // amount shown and passed to payment.
                if (response.getExamCoinValue() > 0) {
                    message += "\n支付费用：" + response.getExamCoin() + "元";
                    DialogManager.buildMessage(self())
                            .setMessage(message)
                            .setPositive("支付")
                            .setPositiveListener(new IClick<String>() {
                                @Override
                                public void onClick(View view, String data, int position) {
                                    // Payment does not start the exam here; the exam continues in
                                    // onPayUpdateEvent once the payment succeeds.
                                    GlobalUtil.goPayType(self(), 1, response.getExamCoin());
                                }
                            }).show();
                } else {
                    DialogManager.buildMessage(self())
                            .setMessage(message)
                            .setPositive("开始考试")
                            .setPositiveListener(new IClick<String>() {
                                @Override
                                public void onClick(View view, String data, int position) {
                                    // A free exam passes the fresh response straight on, without
                                    // going through orgJobModel.
                                    getTrainQuestions(response);
                                }
                            }).show();
                }
            }
        });
    }

    private void getTrainQuestions(final OrgJobModel model) {
        show();
        TrainApi.getTrainQuestions(new XCallBack<TrainQuestionResponse>(self()) {
            @Override
            public void success(String code, String msg, TrainQuestionResponse response, String originalResponse) {
                super.success(code, msg, response, originalResponse);
                // The exam screen opens only with at least one question, because TrainActivity
                // reads question 0 on its first draw.
                if (response != null && !response.getTrainQuestions().isEmpty()) {
                    Intent intent = new Intent();
                    // TrainActivity reads the job model for its timer and the question response
                    // under "xx_key_value".
                    intent.putExtra("xx_key_intent", model);
                    intent.putExtra("xx_key_value", response);
                    goNext(TrainActivity.class, intent);
                } else {
                    DialogManager.buildTip(self()).setMessage("题库异常，请稍后再试").show();
                }
            }
        });
    }

    private void getCourses() {
        CourseApi.getCourses(getPageNo(), new XCallBack<CourseResponse>(self()) {
            @Override
            public void success(String code, String msg, CourseResponse response, String originalResponse) {
                super.success(code, msg, response, originalResponse);
                setEnableLoadmore(response.getSize());
                // Page 1 replaces the list and later pages append: after a first page of 10
                // courses and a second of 10 more, courseList holds 20.
                if (getPageNo() == 1) {
                    courseList.clear();
                }
                courseList.addAll(response.getList());
                stopRefresh();
            }
        });
    }
}

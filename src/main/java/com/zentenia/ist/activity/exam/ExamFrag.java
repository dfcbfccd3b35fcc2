/*
 * Drives the exam home tab. On a fresh load it fetches banner ads, then the user's exam profile
 * and credential list. The submit button fetches the exam price, asks the user to pay or start,
 * then loads the questions and opens ExamActivity. Payment results and credential updates arrive
 * as EventBus events, so the fragment stays registered for its whole life. The price response is
 * kept in orgJobModel so the payment callback can start the exam later.
 */
package com.zentenia.ist.activity.exam;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fennetro.core.dialog.DialogManager;
import com.fennetro.core.interfaces.IClick;
import com.fennetro.core.util.BarUtil;
import com.fennetro.core.util.ToastUtil;
import com.fennetro.core.widget.banner.Banner;
import com.zentenia.ist.R;
import com.zentenia.ist.activity.auth.AuthsAddActivity;
import com.zentenia.ist.activity.auth.AuthsDetailActivity;
import com.zentenia.ist.adapter.ExamAuthsAdapter;
import com.zentenia.ist.app.XCallBack;
import com.zentenia.ist.app.XFragment;
import com.zentenia.ist.event.AuthsUpdateEvent;
import com.zentenia.ist.event.PayUpdateEvent;
import com.zentenia.ist.global.GlobalUtil;
import com.zentenia.ist.model.AdvertisingModel;
import com.zentenia.ist.model.ExamInfoModel;
import com.zentenia.ist.model.OrgJobModel;
import com.zentenia.ist.net.api.AdvertisingApi;
import com.zentenia.ist.net.api.ExamApi;
import com.zentenia.ist.net.response.ExamQuestionResponse;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ExamFrag extends XFragment {

    @BindView(R.id.banner) Banner banner;
    @BindView(R.id.realnameTv) TextView realnameTv;
    @BindView(R.id.idCardTv) TextView idCardTv;
    @BindView(R.id.orgNameTv) TextView orgNameTv;
    @BindView(R.id.jobNameTv) TextView jobNameTv;
    @BindView(R.id.companyNameTv) TextView companyNameTv;
    @BindView(R.id.departTv) TextView departTv;
    @BindView(R.id.postTv) TextView postTv;
    /**
     * Replaced by each ad response; banner click positions index into it, so it must stay in the
     * same order as the image list given to banner.show.
     */
    private List<AdvertisingModel> bannerList;
    /**
     * Handed to ExamAuthsAdapter as this same instance, so refreshes clear and refill it rather
     * than assigning a new list.
     */
    private List<ExamInfoModel.ExamAuthInfoModel> authsList = new ArrayList<>();
    /**
     * Set by getExamPrice and read back when a successful payment event arrives; null until a
     * price has been fetched.
     */
    private OrgJobModel orgJobModel;

    @Override
    public int create() {
        return R.layout.exam_frag;
    }

    @Override
    public void initView() {
        super.initView();

        BarUtil.setStatusBar(self(), false, false);

        banner.setWidthHeightScale(16, 9);
        banner.setOnItemListener(new IClick<String>() {
            @Override
            public void onClick(View view, String data, int position) {
                // position is the banner index, which matches bannerList because the image list
                // was built from it in order. adType 0 opens the content as a web page and 1 as
                // rich text; any other type does nothing.
                AdvertisingModel ad = bannerList.get(position);
                if (ad.getAdType() == 0) {
                    GlobalUtil.web(self(), ad.getTitle(), ad.getAdContent());
                } else if (ad.getAdType() == 1) {
                    GlobalUtil.rich(self(), ad.getTitle(), ad.getAdContent());
                }
            }
        });

        setAdapter(new ExamAuthsAdapter(self(), authsList));
        setOnItemClickListener(new IClick<ExamInfoModel.ExamAuthInfoModel>() {
            @Override
            public void onClick(View view, ExamInfoModel.ExamAuthInfoModel data, int position) {
                // Status 0 opens the add screen with only the credential name as title; any other
                // status opens the detail screen and also passes the credential value.
                if (data.getStatus() == 0) {//未提交
                    Intent intent = new Intent();
                    intent.putExtra("xx_key_title", data.getName());
                    goNext(AuthsAddActivity.class, intent);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("xx_key_intent", data.getValue());
                    intent.putExtra("xx_key_title", data.getName());
                    goNext(AuthsDetailActivity.class, intent);
                }
            }
        });
    }

    @Override
    public void loadData(boolean isMore) {
        super.loadData(isMore);

        // Ads and, through their callback, the user info are fetched only on a refresh, not on a
        // load-more request.
        if (!isMore) {
            getAdvertisings();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered here and unregistered in onDestroy, so the two @Subscribe handlers receive
        // events for the fragment's whole life and stop after it is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    @Subscribe
    public void onUpdateEvent(AuthsUpdateEvent event) {
        // A successful credential change reloads only the profile and credential list; the banner
        // is left untouched.
        if (event.success) {
            getExamUserInfo();
        }
    }

    @Subscribe
    public void onPayUpdateEvent(PayUpdateEvent event) {
        // getExamPrice launches payment with door 2, so only results for that door are handled
        // here; events with any other door are ignored.
        if (event.door == 2) {
            if (event.success) {//成功
                ToastUtil.show("支付成功，开始考试");

                // Uses orgJobModel from the last getExamPrice response, the same response whose
                // dialog launched this payment.
                getExamQuestions(orgJobModel);
            } else {
                DialogManager.buildTip(self())
                        .setMessage("支付失败")
                        .show();
            }
        }
    }

    //#region methods
    @OnClick(R.id.submitBtn)
    void onSubmitClick() {
        getExamPrice();
    }
    //#endregion

    //#region requests
    private void getAdvertisings() {
        AdvertisingApi.getAdvertisings(2, new XCallBack<List<AdvertisingModel>>(self()) {
            @Override
            public void success(String code, String msg, List<AdvertisingModel> response, String originalResponse) {
                super.success(code, msg, response, originalResponse);

                // A null response leaves the banner unchanged but still goes on to the user info
                // request.
                bannerList = response;

                if (bannerList != null) {
                    List<String> imgList = new ArrayList<>();
                    for (AdvertisingModel ad : response) {
                        imgList.add(ad.getAdImg());
                    }
                    banner.show(imgList);
                }

                // Chained here, so the profile loads only after the ad request succeeds, and
                // stopRefresh is reached only through this chain.
                getExamUserInfo();
            }
        });
    }

    private void getExamUserInfo() {
        ExamApi.getExamUserInfo(new XCallBack<ExamInfoModel>(self()) {
            @Override
            public void success(String code, String msg, ExamInfoModel response, String originalResponse) {
                super.success(code, msg, response, originalResponse);

                realnameTv.setText("姓名：" + response.getRealname());
                idCardTv.setText("身份证号：" + response.getIdCard());
                orgNameTv.setText("培训平台：" + response.getOrgName());
                jobNameTv.setText("培训角色：" + response.getJobName());
                companyNameTv.setText("公司：" + response.getThirdPartyCompanyName());
                departTv.setText("部门：" + response.getDptName());
                postTv.setText("职位：" + response.getDutyName());

                // Refilled in place so the adapter, which holds this same list, sees the new
                // credentials.
                authsList.clear();
                authsList.addAll(response.getCredentials());

                stopRefresh();
            }
        });
    }

    private void getExamPrice() {
        ExamApi.getExamPrice(new XCallBack<OrgJobModel>(self(), true) {
            @Override
            public void success(String code, String msg, final OrgJobModel response, String originalResponse) {
                super.success(code, msg, response, originalResponse);

                // Stored before the dialog is shown so onPayUpdateEvent can pass it on once
                // payment succeeds.
                orgJobModel = response;

                String message = "考试类型：" + response.getJobName()
                        + "\n考试时长：" + response.getExamTime() + "分钟";

                // getPriceValue decides whether payment is needed, while getPrice is the amount
                // shown and charged. For example, a value of 0 skips straight to the start dialog.
                if (response.getPriceValue() > 0) {//有支付费用
                    message += "\n支付费用：" + response.getPrice() + "元";
                    DialogManager.buildMessage(self())
                            .setMessage(message)
                            .setPositive("支付")
                            .setPositiveListener(new IClick<String>() {
                                @Override
                                public void onClick(View view, String data, int position) {
                                    // Door 2 tags this payment so onPayUpdateEvent recognises its
                                    // result; the exam starts only when that event reports
                                    // success.
                                    GlobalUtil.goPayType(self(), 2, response.getPrice());
                                }
                            })
                            .show();
                } else {//无支付，直接开始考试
                    DialogManager.buildMessage(self())
                            .setMessage(message)
                            .setPositive("开始考试")
                            .setPositiveListener(new IClick<String>() {
                                @Override
                                public void onClick(View view, String data, int position) {
                                    getExamQuestions(response);
                                }
                            })
                            .show();
                }
            }
        });
    }

    private void getExamQuestions(final OrgJobModel jobModel) {
        ExamApi.getExamQuestions(new XCallBack<ExamQuestionResponse>(self(), true) {
            @Override
            public void success(String code, String msg, ExamQuestionResponse response, String originalResponse) {
                super.success(code, msg, response, originalResponse);

                // A null response or an empty question list shows an error tip instead of opening
                // an exam with nothing to answer.
                if (response == null || response.getExamQuestions().isEmpty()) {
                    DialogManager.buildTip(self())
                            .setMessage("题库异常，请稍后再试")
                            .show();
                } else {
                    Intent intent = new Intent();
                    // The exam screen receives the job details under xx_key_intent and the full
                    // question response under xx_key_value.
                    intent.putExtra("xx_key_intent", jobModel);
                    intent.putExtra("xx_key_value", response);
                    goNext(ExamActivity.class, intent);
                }
            }
        });
    }
    //#endregion
}

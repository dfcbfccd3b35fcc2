/*
 * Static helpers that open screens and run the course purchase flow. courseDetail either opens a
 * course or, for an unpaid priced course, offers payment: it stores the course in
 * GlobalData.COURSE_BUY and opens the pay-type screen with entry 0. When a PayUpdateEvent for
 * entry 0 arrives, payCourseCallback stops its delivery, records the purchase through CourseApi,
 * posts a CourseUpdateEvent and calls courseDetail again, which now opens the course. newsDetail
 * picks a web, rich-text or detail screen by content type.
 */
package com.zentenia.ist.global;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.fennetro.core.base.BaseConstant;
import com.fennetro.core.dialog.DialogManager;
import com.fennetro.core.interfaces.IClick;
import com.fennetro.core.util.ToastUtil;
import com.zentenia.ist.activity.course.CourseDetailActivity;
import com.zentenia.ist.activity.news.NewsDetailActivity;
import com.zentenia.ist.activity.pay.PayTypeActivity;
import com.zentenia.ist.activity.set.RichActivity;
import com.zentenia.ist.app.XCallBack;
import com.zentenia.ist.app.XWebActivity;
import com.zentenia.ist.event.CourseUpdateEvent;
import com.zentenia.ist.event.PayUpdateEvent;
import com.zentenia.ist.model.CourseModel;
import com.zentenia.ist.model.NewsModel;
import com.zentenia.ist.net.api.CourseApi;
import com.zentenia.ist.net.api.NewsApi;

import org.greenrobot.eventbus.EventBus;

public class GlobalUtil implements BaseConstant {
    /**
     * Returns true when the form passes; on error it shows errorMsg in a tip dialog and returns
     * false, so callers can write if (!formCheck(...)) return.
     */
    public static boolean formCheck(Context context, boolean isFormError, String errorMsg) {
        if (isFormError) {
            DialogManager.buildTip(context).setMessage(errorMsg).show();
        }

        return !isFormError;
    }

    public static void web(Context context, String title, String url) {
        Intent intent = new Intent(context, XWebActivity.class);
        intent.putExtra("xx_key_title", title);
        intent.putExtra("xx_key_url", url);
        context.startActivity(intent);
    }

    public static void rich(Context context, String title, String content) {
        Intent intent = new Intent(context, RichActivity.class);
        intent.putExtra("xx_key_title", title);
        intent.putExtra("xx_key_intent", content);
        context.startActivity(intent);
    }

    public static void protocolActivity(Context context) {
        GlobalUtil.web(context, "用户使用协议", GlobalData.WEB_PROTOCOL);
    }

    /************************************ 课程相关 ***********************************/

    public static void courseDetail(final Context context, final CourseModel model) {
        // A price of "0" or an empty price counts as free; e.g. price "9.9" with isPay false shows
        // the pay dialog, while "9.9" already paid opens the screen.
        if (model.getPriceValue() > 0 && !model.isPay()) {
            DialogManager.buildMessage(context)
                    .setMessage("您尚未购买本课程，请先购买。\n需支付：" + model.getPrice() + " 元")
                    .setPositive("支付")
                    .setPositiveListener(new IClick<String>() {
                        @Override
                        public void onClick(View view, String data, int position) {
                            // The course is kept in static state because payCourseCallback reads
                            // it later, when the payment result arrives.
                            GlobalData.COURSE_BUY = model;
                            // Door 0 is the entry value that payCourseCallback handles.
                            GlobalUtil.goPayType(context, 0, model.getPrice());
                        }
                    })
                    .show();
        } else {
            Intent intent = new Intent(context, CourseDetailActivity.class);
            intent.putExtra("xx_key_intent", model);
            context.startActivity(intent);
            // The read count is reported only when the detail screen actually opens, not when the
            // pay dialog is shown.
            CourseApi.updateReadQuantity(context, model.getId());
        }
    }

    public static void goPayType(Context context, int doorType, String price) {
        Intent intent = new Intent(context, PayTypeActivity.class);
        intent.putExtra("xx_key_door", doorType);
        intent.putExtra("xx_key_intent", price);
        context.startActivity(intent);
    }

    /**
     * 支付返回事件
     */
    public static void payCourseCallback(Context context, PayUpdateEvent pEvent) {
        // Only results for entry 0, the course purchase, are handled here; other entries are left
        // to other subscribers.
        if (pEvent.door == 0) {
            // Stops this event from reaching subscribers that would otherwise get it after this
            // one.
            EventBus.getDefault().cancelEventDelivery(pEvent);
            if (pEvent.success) {
                CourseApi.payCourse(GlobalData.COURSE_BUY, new XCallBack(context) {
                    @Override
                    public void success(String code, String msg, String originalResponse) {
                        super.success(code, msg, originalResponse);
                        ToastUtil.show("购买成功");
                        EventBus.getDefault().post(new CourseUpdateEvent(true));//更新列表
                        // Marked paid before calling courseDetail, otherwise the check there would
                        // show the pay dialog again instead of opening the course.
                        GlobalData.COURSE_BUY.setPay(true);
                        GlobalUtil.courseDetail(context, GlobalData.COURSE_BUY);
                    }
                });
            } else {
                DialogManager.buildTip(context).setMessage("支付失败").show();
            }
        }
    }

    public static void newsDetail(Context context, NewsModel model) {
        String content = model.getContent();
        // Empty content opens nothing and skips the view count.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // 0: 网页, 1: 富文本, 2: 详情页
        if (model.getContentType() == 0) {
            GlobalUtil.web(context, model.getTitle(), content);
        } else if (model.getContentType() == 1) {
            GlobalUtil.rich(context, model.getTitle(), content);
        } else if (model.getContentType() == 2) {
            Intent intent = new Intent(context, NewsDetailActivity.class);
            intent.putExtra("xx_key_intent", model);
            context.startActivity(intent);
        }
        // Reached for any content type, including values other than 0 to 2 that open no screen.
        NewsApi.addViewTimes(context, model.getId());
    }

}

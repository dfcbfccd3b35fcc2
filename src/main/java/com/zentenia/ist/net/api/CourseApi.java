/*
 * Builds course requests, each on a fresh XNetServer: paged course lists (all, by type, or the
 * user's own), course payment, study-time records, a read-count update and completed-reading
 * history. The two typed list methods share one private helper and differ only in page number and
 * page size. Every method returns at once, and results arrive only through callbacks.
 */
package com.zentenia.ist.net.api;

import android.content.Context;

import com.zentenia.ist.app.XCallBack;
import com.zentenia.ist.app.XNetServer;
import com.zentenia.ist.model.CourseModel;

import java.util.HashMap;
import java.util.Map;

public class CourseApi {

    /**
     * 获取全部专业课程列表
     */
    public static void getCourses(int pageNum, XCallBack callBack) {
        new XNetServer().list(pageNum, "api-app/course/getCourses", callBack);
    }

    /**
     * 根据类型获取课程列表
     */
    private static void getCourseByType(int type, int pageNum, int pageCount, XCallBack callBack) {
        // Shared by getCourseListByType and getCourseDisplayByType. It hits the same endpoint as
        // getCourses but adds a type filter and an explicit page size.
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);

        new XNetServer().list(pageNum, pageCount, "api-app/course/getCourses", params, callBack);
    }

    public static void getCourseListByType(int type, int pageNum, XCallBack callBack) {
        // Pages of 20, so getCourseListByType(2, 3, cb) asks for page 3 with up to 20 items of
        // type 2.
        getCourseByType(type, pageNum, 20, callBack);
    }

    public static void getCourseDisplayByType(int type, XCallBack callBack) {
        // Always page 1 with 8 items, a fixed short list no matter how many courses of that type
        // exist.
        getCourseByType(type, 1, 8, callBack);
    }

    /**
     * 获取已选课程
     */
    public static void getUserCourses(int pageNum, XCallBack callBack) {
        new XNetServer().list(pageNum, "api-app/course/getUserCourses", callBack);
    }

    /**
     * 支付课程费用
     */
    public static void payCourse(CourseModel course, XCallBack callBack) {
        Map<String, Object> params = new HashMap<>();
        // The amount is the price held in the client-side CourseModel, sent as payCoin next to the
        // course id; a null course throws NullPointerException here.
        params.put("courseId", course.getId());
        params.put("payCoin", course.getPrice());

        new XNetServer().post("api-app/course/payCourse", params, callBack);
    }

    /**
     * 保存记录
     */
    public static void saveTrainRecord(String courseId, long duration, XCallBack callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("courseId", courseId);
        // Duration is sent as the raw long the caller passes, with no unit conversion here.
        params.put("duration", duration);

        new XNetServer().post("api-app/course/saveTrainRecord", params, callBack);
    }

    /**
     * 获取学习记录信息
     */
    public static void getTrainRecordInfo(String courseId, XCallBack callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("courseId", courseId);

        new XNetServer().get("api-app/course/getTrainRecordInfo", params, callBack);
    }

    /**
     * 更新阅读量
     */
    public static void updateReadQuantity(Context context, String courseId) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", courseId);

        XNetServer xNet = new XNetServer();
        // No caller callback is taken, and the override only defers to the base success, so the
        // outcome is left to XCallBack's own handling.
        xNet.post("api-app/course/updateReadQuantity", params, new XCallBack(context) {

            @Override
            public void success(String code, String msg, String response) {
                super.success(code, msg, response);
            }
        });
    }

    /**
     * 获取阅读完成记录
     */
    public static void getTrainRecord(int pageNo, XCallBack callBack) {
        new XNetServer().list(pageNo, "api-app/course/getTrainRecord", callBack);
    }

}

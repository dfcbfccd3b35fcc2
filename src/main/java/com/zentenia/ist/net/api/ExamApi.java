/*
 * Wraps the exam endpoints: history paging, plus price, user-info and question fetches by GET, and
 * answer submission through uploads(), which carries a signature image file. Each call builds its
 * own XNetServer and reports only through the callback.
 */
package com.zentenia.ist.net.api;

import com.google.gson.Gson;
import com.zentenia.ist.app.XCallBack;
import com.zentenia.ist.app.XNetServer;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExamApi {

    /**
     * 获取用户历史考试结果
     */
    public static void getExamResults(int pageNo, XCallBack callBack) {
        // Uses the list overload that takes params and passes null for them, rather than the
        // shorter overload the other paged calls use.
        new XNetServer().list(pageNo, "api-app/exam/getExamResults", null, callBack);
    }

    /**
     * 获取考试费用
     */
    public static void getExamPrice(XCallBack callBack) {
        new XNetServer().get("api-app/exam/getExamPrice", callBack);
    }

    /**
     * 获取考试基本信息
     */
    public static void getExamUserInfo(XCallBack callBack) {
        new XNetServer().get("api-app/exam/getExamUserInfo", callBack);
    }

    /**
     * 获取试卷
     */
    public static void getExamQuestions(XCallBack callBack) {
        new XNetServer().get("api-app/exam/getExamQuestions", callBack);
    }

    /**
     * 提交试卷
     */
    public static void submitExamQuestions(String examResultId, String questions, int isCheat, List<String> answers, File handwrittenFile, XCallBack callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("examResultId", examResultId);
        params.put("questions", questions);
        params.put("isCheat", isCheat);
        // The answers are serialized by Gson to one JSON array string, so the list A, BC becomes
        // the text ["A","BC"]; questions and isCheat go as given.
        params.put("answers", new Gson().toJson(answers));
        // The signature file goes under signImg, which is why this call uses uploads() instead of
        // post().
        params.put("signImg", handwrittenFile);

        new XNetServer().uploads("api-app/exam/submitExamQuestions", params, callBack);
    }


}

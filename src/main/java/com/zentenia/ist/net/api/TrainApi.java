/*
 * Covers practice training: job info and a random question set fetched by GET, answer submission
 * by post(), and paged past results.
 */
package com.zentenia.ist.net.api;

import com.google.gson.Gson;
import com.zentenia.ist.app.XCallBack;
import com.zentenia.ist.app.XNetServer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrainApi {

    /**
     * 获取岗数据
     */
    public static void getJobInfo(XCallBack callBack) {
        new XNetServer().get("api-app/train/getJobInfo", callBack);
    }

    /**
     * 随机获取考题
     */
    public static void getTrainQuestions(XCallBack callBack) {
        new XNetServer().get("api-app/train/getTrainQuestions", callBack);
    }

    /**
     * 提交答案
     */
    public static void submitTrainQuestions(String trainResultId, String questions, List<String> answers, XCallBack callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("trainResultId", trainResultId);
        params.put("questions", questions);
        // Answers go as one JSON array string built by Gson, while questions passes through
        // unchanged as the caller's string. No file or cheat flag is sent, unlike exam submission.
        params.put("answers", new Gson().toJson(answers));

        new XNetServer().post("api-app/train/submitTrainQuestions", params, callBack);
    }

    /**
     * 获取考试记录
     */
    public static void getTrainResults(int pageNo, XCallBack callBack) {
        // Pages past training results with the short list overload, which takes no params.
        new XNetServer().list(pageNo, "api-app/train/getTrainResults", callBack);
    }

}

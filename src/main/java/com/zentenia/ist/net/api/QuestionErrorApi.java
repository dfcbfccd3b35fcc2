/*
 * Manages the user's wrong-answer book with the same three operations as the collected-question
 * calls: paged listing, bulk removal of ids through json(), and adding one question built from a
 * QuestionModel.
 */
package com.zentenia.ist.net.api;

import com.zentenia.ist.app.XCallBack;
import com.zentenia.ist.app.XNetServer;
import com.zentenia.ist.model.QuestionModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionErrorApi {

    /**
     * 获取错题本列表
     */
    public static void getQuestionErrors(int pageNo, XCallBack callBack) {
        new XNetServer().list(pageNo, "api-app/questionError/getQuestionErrors", callBack);
    }

    /**
     * 删除错题
     */
    public static void removeQuestionError(List<String> ids, XCallBack callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("ids", ids);

        // All ids go in one json() request, so a single call removes any number of entries.
        new XNetServer().json("api-app/questionError/removeQuestionError", params, callBack);
    }

    /**
     * 添加错题
     */
    public static void addQuestionError(QuestionModel question, XCallBack callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("answer", question.getAnswer());
        params.put("myAnswer", question.getMyAnswer());
        params.put("options", question.getOptions());
        // Here questionId is filled from the model's getId(), and a null question throws
        // NullPointerException at the first getter.
        params.put("questionId", question.getId());
        params.put("title", question.getTitle());

        new XNetServer().post("api-app/questionError/addQuestionError", params, callBack);
    }


}

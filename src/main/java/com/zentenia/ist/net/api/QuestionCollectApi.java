/*
 * Manages the user's collected questions: paged listing, bulk removal of ids through json(), and
 * adding one question. A question is added by posting its answer, the user's answer, options,
 * question id and title, each copied from a QuestionModel.
 */
package com.zentenia.ist.net.api;

import com.zentenia.ist.app.XCallBack;
import com.zentenia.ist.app.XNetServer;
import com.zentenia.ist.model.QuestionModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionCollectApi {

    /**
     * 获取收藏题目列表
     */
    public static void getQuestionCollects(int pageNo, XCallBack callBack) {
        new XNetServer().list(pageNo, "api-app/questionCollect/getQuestionCollects", callBack);
    }

    /**
     * 删除收藏题目
     */
    public static void removeQuestionCollect(List<String> ids, XCallBack callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("ids", ids);

        // The list value is sent through json() rather than post(), matching the other bulk
        // removals here.
        new XNetServer().json("api-app/questionCollect/removeQuestionCollect", params, callBack);
    }

    /**
     * 添加收藏题目
     */
    public static void addQuestionCollect(QuestionModel questionModel, XCallBack callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("answer", questionModel.getAnswer());
        params.put("myAnswer", questionModel.getMyAnswer());
        params.put("options", questionModel.getOptions());
        // The id sent is the model's getQuestionId(). Title, options and both answers go exactly
        // as the model returns them.
        params.put("questionId", questionModel.getQuestionId());
        params.put("title", questionModel.getTitle());

        new XNetServer().post("api-app/questionCollect/addQuestionCollect", params, callBack);
    }

}

package com.zentenia.ist.net.response;

import com.zentenia.ist.model.QuestionModel;

/**
 * 我的收藏试题
 */
public class QuestionCollectResponse extends Response<QuestionModel> {
}

package com.zentenia.ist.net.response;

import com.zentenia.ist.model.QuestionModel;

/**
 * 我的错题
 */
public class QuestionErrorResponse extends Response<QuestionModel> {
}

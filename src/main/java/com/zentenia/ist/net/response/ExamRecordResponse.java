package com.zentenia.ist.net.response;

import com.zentenia.ist.model.ExamRecordModel;

/**
 * 考试记录
 */
public class ExamRecordResponse extends Response<ExamRecordModel> {
}

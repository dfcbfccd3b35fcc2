package com.zentenia.ist.net.response;

import com.zentenia.ist.model.CourseStudyModel;

/**
 * 学习课程
 */
public class CourseStudyResponse extends Response<CourseStudyModel> {
}

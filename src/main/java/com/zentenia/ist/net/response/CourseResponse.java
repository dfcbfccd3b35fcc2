package com.zentenia.ist.net.response;

import com.zentenia.ist.model.CourseModel;

/**
 * 课程
 */
public class CourseResponse extends Response<CourseModel> {
}

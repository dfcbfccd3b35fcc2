/*
 * Mutable static state shared across screens: the current pay entry point, the course being bought
 * and a trade number.
 */
package com.zentenia.ist.global;

import com.zentenia.ist.model.CourseModel;

public class GlobalData {
    public static int PAY_DOOR = 0;//当前支付入口

    public static CourseModel COURSE_BUY = null;
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static final String WEB_PROTOCOL = "https://app.example/agreement/";
    public static String PAY_TRADE_NO = "";
}

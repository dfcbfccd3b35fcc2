/*
 * Fetches one page of the user's expense records by page number and delivers the results to the
 * caller's callback.
 */
package com.zentenia.ist.net.api;

import com.zentenia.ist.app.XCallBack;
import com.zentenia.ist.app.XNetServer;

public class ExpenseApi {

    /**
     * 获取消费记录
     */
    public static void getExpenses(int pageNo, XCallBack callBack) {

        new XNetServer().list(pageNo, "api-app/userExpense/getExpenses", callBack);

    }

}

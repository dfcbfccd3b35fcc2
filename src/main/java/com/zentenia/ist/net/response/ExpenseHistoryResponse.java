package com.zentenia.ist.net.response;

import com.zentenia.ist.model.ExpenseHistoryModel;

/**
 * 支出流水
 */
public class ExpenseHistoryResponse extends Response<ExpenseHistoryModel> {
}

/*
 * Lists spending history page by page. initView gives the adapter the shared data list, and each
 * loadData call fetches the current page from ExpenseApi and merges it into that list. The adapter
 * holds the same list object, so new rows must be added to data in place and data must not be
 * reassigned.
 */
package com.zentenia.ist.activity.expense;

import com.zentenia.ist.R;
import com.zentenia.ist.adapter.ExpenseHistoryAdapter;
import com.zentenia.ist.app.XActivity;
import com.zentenia.ist.app.XCallBack;
import com.zentenia.ist.model.ExpenseHistoryModel;
import com.zentenia.ist.net.api.ExpenseApi;
import com.zentenia.ist.net.response.ExpenseHistoryResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 消费记录
 */

public class ExpenseHistoryActivity extends XActivity {

    private List<ExpenseHistoryModel> data = new ArrayList<>();

    @Override
    public int create() {
        return R.layout.expense_history_activity;
    }

    @Override
    public void initView() {
        super.initView();
        setAdapter(new ExpenseHistoryAdapter(self(), data));
    }

    @Override
    public void loadData(boolean isMore) {
        super.loadData(isMore);
        getExpenses();
    }

    private void getExpenses() {
        ExpenseApi.getExpenses(getPageNo(), new XCallBack<ExpenseHistoryResponse>(self()) {
            @Override
            public void success(String code, String msg, ExpenseHistoryResponse response, String originalResponse) {
                super.success(code, msg, response, originalResponse);
                setEnableLoadmore(response.getSize());
                // On page 1 the old rows are dropped before adding, and on any later page the new
                // rows are appended after the existing ones.
                if (getPageNo() == 1) {
                    data.clear();
                }
                data.addAll(response.getList());
                stopRefresh();
            }
        });
    }
}

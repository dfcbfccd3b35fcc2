/*
 * Shows the user's recharge records one page at a time. loadData fetches page getPageNo() into the
 * list shared with the adapter. Page 1 replaces the list, and later pages are appended to it.
 */
package com.zentenia.ist.activity.recharge;

import com.zentenia.ist.R;
import com.zentenia.ist.adapter.RechargeHistoryAdapter;
import com.zentenia.ist.app.XActivity;
import com.zentenia.ist.app.XCallBack;
import com.zentenia.ist.model.RechargeHistoryModel;
import com.zentenia.ist.net.api.RechargeApi;
import com.zentenia.ist.net.response.RechargeHistoryResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值记录列表
 */
public class RechargeHistoryActivity extends XActivity {

    private List<RechargeHistoryModel> data = new ArrayList<>();

    @Override
    public int create() {
        return R.layout.recharge_history_activity;
    }

    @Override
    public void initView() {
        super.initView();

        setAdapter(new RechargeHistoryAdapter(self(), data));
    }

    @Override
    public void loadData(boolean isMore) {
        super.loadData(isMore);

        getRecharges();
    }

    // 充值记录
    private void getRecharges() {
        RechargeApi.getRecharges(getPageNo(), new XCallBack<RechargeHistoryResponse>(self()) {
            @Override
            public void success(String code, String msg, RechargeHistoryResponse response, String originalResponse) {
                super.success(code, msg, response, originalResponse);

                // The size the server reports for this response is handed to setEnableLoadmore
                // before the list is changed.
                setEnableLoadmore(response.getSize());

                // Only page 1 clears the list, so a refresh starts fresh while later pages
                // accumulate. For example, with 20 records per page, loading pages 1 and 2 holds
                // 40 items, and a new page 1 drops back to 20.
                if (getPageNo() == 1) {
                    data.clear();
                }
                data.addAll(response.getList());

                stopRefresh();
            }
        });
    }
}

package com.zentenia.ist.net.response;

import com.zentenia.ist.model.RechargeHistoryModel;

/**
 * 充值记录
 */
public class RechargeHistoryResponse extends Response<RechargeHistoryModel> {
}

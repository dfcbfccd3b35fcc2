/*
 * Read-only record of one recharge. paymentMethod and status stay raw ints, so the caller maps
 * them to labels. payCoin and createTime stay strings.
 */
package com.zentenia.ist.model;

/**
 * 充值记录. paymentMethod 0 Alipay, 1 WeChat; status 1 paid.
 */
public class RechargeHistoryModel {
    private String id;
    private String tradeNo;
    private String payCoin;
    private int paymentMethod;
    private int status;
    private String createTime;

    public String getId() {
        return id;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public String getPayCoin() {
        return payCoin;
    }

    public int getPaymentMethod() {
        return paymentMethod;
    }

    public int getStatus() {
        return status;
    }

    public String getCreateTime() {
        return createTime;
    }
}

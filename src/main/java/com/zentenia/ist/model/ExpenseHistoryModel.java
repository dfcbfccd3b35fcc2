/*
 * Read-only record of one coin expense. payCoin and createTime are strings, so the caller does any
 * formatting.
 */
package com.zentenia.ist.model;

/**
 * 消费记录
 */
public class ExpenseHistoryModel {
    private String id;
    private String title;
    private String payCoin;
    private String createTime;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPayCoin() {
        return payCoin;
    }

    public String getCreateTime() {
        return createTime;
    }
}

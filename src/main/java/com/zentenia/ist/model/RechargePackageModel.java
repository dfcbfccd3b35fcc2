/*
 * Read-only recharge option. price and coin are strings, so the caller does any arithmetic or
 * formatting.
 */
package com.zentenia.ist.model;

/**
 * Recharge package: pay price (yuan) to get coin.
 */
public class RechargePackageModel {
    private int id;
    private String title;
    private String price;
    private String coin;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getCoin() {
        return coin;
    }
}

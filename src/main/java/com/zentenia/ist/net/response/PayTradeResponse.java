package com.zentenia.ist.net.response;

/**
 * Trade status; 1 means paid.
 */
public class PayTradeResponse {
    private int status;

    public int getStatus() {
        return status;
    }
}

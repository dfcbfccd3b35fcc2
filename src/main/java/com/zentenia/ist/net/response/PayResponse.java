/*
 * Holds a payment reply whose msg field carries the payment details; getAlipayInfo returns it
 * unchanged, while getWechatpayInfo parses it as JSON.
 */
package com.zentenia.ist.net.response;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class PayResponse {

    private String tradeNo;
    private String msg;

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getMsg() {
        return msg;
    }

    public String getAlipayInfo() {
        return msg;
    }

    public WechatPayResponse getWechatpayInfo() {
        // A null or empty msg gives null without parsing; a new Gson is built on each call, so
        // repeated calls return separate objects.
        return TextUtils.isEmpty(msg) ? null : new Gson().fromJson(msg, new TypeToken<WechatPayResponse>() {
        }.getType());
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "PayResponse{" +
                "tradeNo='" + tradeNo + '\'' +
                ", msg='" + msg + '\'' +
                '}';
    }
}

/*
 * Holds a server reply's code and message along with two payloads. rspResult stays an untyped
 * Object, while rspData is typed as T.
 */
package com.fennetro.core.net;

/**
 * Parsed response envelope: code, message and the data converted to T.
 */
public class NetResponseBean<T> {
    /**
     * The code is kept as text, not as a number.
     */
    private String rspCode;
    private String rspMsg;
    private Object rspResult;
    private T rspData;

    public String getRspCode() {
        return rspCode;
    }

    public void setRspCode(String rspCode) {
        this.rspCode = rspCode;
    }

    public String getRspMsg() {
        return rspMsg;
    }

    public void setRspMsg(String rspMsg) {
        this.rspMsg = rspMsg;
    }

    public Object getRspResult() {
        return rspResult;
    }

    public void setRspResult(Object rspResult) {
        this.rspResult = rspResult;
    }

    public T getRspData() {
        return rspData;
    }

    public void setRspData(T rspData) {
        this.rspData = rspData;
    }
}

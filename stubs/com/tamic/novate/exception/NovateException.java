// Stand-in for the Novate HTTP client (com.tamic.novate): maps failures to a coded error.
package com.tamic.novate.exception;

import com.google.gson.JsonParseException;

import org.json.JSONException;

import java.io.IOException;
import java.net.SocketTimeoutException;

public class NovateException {
    public static final int UNKNOWN = 1000;
    public static final int PARSE_ERROR = 1001;
    public static final int NETWORK_ERROR = 1002;
    public static final int TIMEOUT_ERROR = 1003;

    /**
     * Has no branch for HTTP-status or SSL errors, unlike Novate's own mapper, so an SSL failure,
     * being an IOException, comes out as NETWORK_ERROR.
     */
    public static com.tamic.novate.Throwable handleException(java.lang.Throwable e) {
        if (e instanceof com.tamic.novate.Throwable) {
            return (com.tamic.novate.Throwable) e;
        }
        if (e instanceof SocketTimeoutException) {
            return new com.tamic.novate.Throwable(e, TIMEOUT_ERROR, "连接超时");
        }
        if (e instanceof IOException) {
            return new com.tamic.novate.Throwable(e, NETWORK_ERROR, "网络错误");
        }
        if (e instanceof JSONException || e instanceof JsonParseException || e instanceof NullPointerException
                || e instanceof ClassCastException) {
            return new com.tamic.novate.Throwable(e, PARSE_ERROR, "解析错误");
        }
        return new com.tamic.novate.Throwable(e, UNKNOWN, "未知错误");
    }
}

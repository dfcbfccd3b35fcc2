/*
 * Bridges Novate's ResponseBody subscription to NetCallBack. onStart reads the callback's first
 * generic type argument. onNext hands the raw text to original and, unless that returns true,
 * parses a {code,msg,data} envelope and turns data into that type with Gson. A code equal to
 * RSP_CODE_SUCCESS calls both success overloads, the raw-string one first. Any other code, an
 * empty body or an exception goes to error. Each call to the callback is skipped while callBack is
 * null.
 */
package com.fennetro.core.net;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.exception.NovateException;
import com.tamic.novate.util.ReflectionUtil;

import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class NetSubscriber<T> extends BaseSubscriber<ResponseBody> {

    /**
     * These keys are public, static and mutable, so changing one changes how every subscriber
     * parses its envelope.
     */
    public static String RSP_KEY_CODE = "code";
    public static String RSP_CODE_SUCCESS = "200";
    public static String RSP_KEY_MSG = "msg";
    public static String RSP_KEY_DATA = "data";
    /**
     * Set in onStart, which onNext depends on having run first; null means data is delivered as a
     * string.
     */
    private Type finalNeedType;
    private NetCallBack<T> callBack;

    public NetSubscriber(Context context, NetCallBack callBack) {
        super(context);
        this.callBack = callBack;
    }

    @Override
    public void onStart() {
        super.onStart();
        // For an anonymous NetCallBack<List<User>> this yields List<User>; a raw callback yields
        // no types and leaves finalNeedType null.
        Type[] types = ReflectionUtil.getParameterizedTypes(callBack);
        if (types != null && types.length != 0) {
            finalNeedType = types[0];
        } else {
            finalNeedType = null;
        }
        if (callBack != null) {
            callBack.start();
        }
    }

    @Override
    public void onCompleted() {

        if (callBack != null) {
            callBack.complete();
        }
    }

    @Override
    public void onError(com.tamic.novate.Throwable e) {
        if (callBack != null) {
            callBack.error(e.getCode() + "", e.getMessage());
        }
    }

    @Override
    public void onNext(ResponseBody responseBody) {
        try {
            // The bytes are decoded with the platform default charset and then trimmed, so a body
            // made only of whitespace takes the empty-result path.
            String resultStr = new String(responseBody.bytes()).trim();
            if (callBack != null) {
                try {
                    if (!callBack.original(resultStr)) {//原始结果交由回调处理，返回true则不再解析
                        if (TextUtils.isEmpty(resultStr)) {
                            callBack.error("", "返回结果为空");
                        } else {

                            JSONObject jsonObject = new JSONObject(resultStr);
                            String rspCode = jsonObject.optString(RSP_KEY_CODE);
                            String rspMsg = jsonObject.optString(RSP_KEY_MSG);
                            //对数据进行解析封装返回
                            NetResponseBean<T> baseResponse = new NetResponseBean<>();
                            baseResponse.setRspCode(rspCode);
                            baseResponse.setRspMsg(rspMsg);

                            String dataStr = jsonObject.optString(RSP_KEY_DATA);
                            if (dataStr.isEmpty()) {//接口返回数据为空
                                baseResponse.setRspResult(null);
                            }
                            Object newData = null;
                            // Example: with NetCallBack<User> and data {"id":1}, Gson builds a
                            // User. Data such as "42" or "ok" does not start with '{' or '[', so
                            // it stays a String even when a type is set.
                            if (!TextUtils.isEmpty(dataStr)) {
                                if (finalNeedType == null) {
                                    newData = dataStr;
                                } else if (dataStr.charAt(0) == '{') {
                                    dataStr = jsonObject.optJSONObject(RSP_KEY_DATA).toString();
                                    // Object data is parsed with the full target type, like
                                    // array data, so generic arguments are kept and no instance
                                    // is needed.
                                    newData = new Gson().fromJson(dataStr, finalNeedType);
                                } else if (dataStr.charAt(0) == '[') {
                                    dataStr = jsonObject.optJSONArray(RSP_KEY_DATA).toString();
                                    newData = new Gson().fromJson(dataStr, finalNeedType);

                                } else {
                                    newData = dataStr;
                                }
                            }
                            baseResponse.setRspData((T) newData);

                            //状态是否成功处理回调信息
                            if (TextUtils.equals(RSP_CODE_SUCCESS, baseResponse.getRspCode())) {
                                // Both success overloads receive resultStr, the whole body, not
                                // just the data field.
                                callBack.success(baseResponse.getRspCode(), baseResponse.getRspMsg(), resultStr);
                                callBack.success(baseResponse.getRspCode(), baseResponse.getRspMsg(), (T) newData, resultStr);
                            } else {
                                callBack.error(rspCode, baseResponse.getRspMsg());
                            }

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callBack != null) {
                        com.tamic.novate.Throwable throwable = NovateException.handleException(new NullPointerException("解析失败"));
                        callBack.error(throwable.getCode() + "", "解析失败");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callBack != null) {
                com.tamic.novate.Throwable throwable = NovateException.handleException(e);
                callBack.error(throwable.getCode() + "", throwable.getMessage());
            }
        }

    }
}

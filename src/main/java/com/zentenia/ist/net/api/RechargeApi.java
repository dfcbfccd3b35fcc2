/*
 * Handles top-up flows: paged recharge history, the package list, two order-creation calls (one by
 * package id, one by payment method and coin amount) and a payment-status check. getTradeInfo is
 * the only method with logic of its own. It checks the trade named by GlobalData.PAY_TRADE_NO and
 * turns the server status into a Boolean for the caller. While payment is unconfirmed, it offers a
 * retry dialog that can repeat the check any number of times.
 */
package com.zentenia.ist.net.api;

import android.content.Context;
import android.view.View;

import com.fennetro.core.dialog.DialogManager;
import com.fennetro.core.dialog.DialogProgress;
import com.fennetro.core.interfaces.IClick;
import com.zentenia.ist.app.XCallBack;
import com.zentenia.ist.app.XNetServer;
import com.zentenia.ist.global.GlobalData;
import com.zentenia.ist.net.response.PayTradeResponse;

import java.util.HashMap;
import java.util.Map;

public class RechargeApi {

    /**
     * 获取充值历史
     */
    public static void getRecharges(int pageNo, XCallBack callBack) {
        new XNetServer().list(pageNo, "api-app/userRecharge/getRecharges", callBack);
    }

    /**
     * 获取充值套餐列表
     */
    public static void getRechargePackageList(XCallBack callBack) {
        new XNetServer().get("api-app/appRechargePackage/getList", callBack);
    }

    /**
     * 生成订单
     */
    public static void saveRecharge(int payType, int rechargePackageId, XCallBack callBack) {
        Map<String, Object> params = new HashMap<>();
        // Orders by a package id; the amount is not sent from the client in this variant.
        params.put("payType", payType);
        params.put("rechargePackageId", rechargePackageId);

        new XNetServer().post("api-app/userRecharge/saveRecharge", params, callBack);
    }

    /**
     * 生成订单 新 App支付使用
     */
    public static void saveRechargeEx(int payType, String payCoin, XCallBack callBack) {
        Map<String, Object> params = new HashMap<>();
        // Sends the payType value under the key paymentMethod, and the amount as a String payCoin
        // instead of a package id.
        params.put("paymentMethod", payType);
        params.put("payCoin", payCoin);

        new XNetServer().post("api-app/userRecharge/saveRechargeEx", params, callBack);
    }

    /**
     * 获取支付结果
     */
    public static void getTradeInfo(final Context context, final XCallBack<Boolean> callBack) {
        Map<String, Object> params = new HashMap<>();
        // The trade number is read from shared global state on every call, so it must be set
        // before the first check, and each retry reads whatever value it holds then.
        params.put("tradeNo", GlobalData.PAY_TRADE_NO);

        XNetServer xNet = new XNetServer();
        xNet.get("api-app/userRecharge/info", params, new XCallBack<PayTradeResponse>(context, true) {
            // The empty override stops the base complete() handling from running. The progress
            // dialog is instead cancelled explicitly in error and in the unconfirmed branch.
            @Override
            public void complete() {

            }

            @Override
            public void error(String code, String msg) {
                // A failed request is reported as an unconfirmed payment: success with false and
                // no JSON, never the caller's error().
                DialogProgress.cancel();
                callBack.success(code, msg, false, null);
            }

            @Override
            public void success(final String code, final String msg, PayTradeResponse response, final String jsonRes) {
                super.success(code, msg, response, jsonRes);

                // Status 1 reports true with the raw JSON. Any other status, for example 0, opens
                // a message dialog with setCancel(false), so the user must pick one of its
                // buttons.
                if (response.getStatus() == 1) {
                    callBack.success(code, msg, true, jsonRes);
                } else {
                    DialogProgress.cancel();

                    DialogManager.buildMessage(context).setMessage("由于网络原因导致的支付延迟，请点击'已购买'按钮")
                            .setPositive("已购买").setCancel(false).setPositiveListener(new IClick<String>() {

                        @Override
                        public void onClick(View view, String data, int position) {
                            // Retries by calling getTradeInfo again with the same context and
                            // callback, so the user can repeat until the status becomes 1 or they
                            // choose the other button.
                            getTradeInfo(context, callBack);
                        }

                    }).setNegativeListener(new IClick<String>() {
                        @Override
                        public void onClick(View view, String data, int position) {
                            // Declining ends the check with false and null JSON, reusing the code
                            // and msg of the last response.
                            callBack.success(code, msg, false, null);
                        }

                    }).show();
                }

            }
        });

    }

}

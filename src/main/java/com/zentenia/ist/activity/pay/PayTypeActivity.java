/*
 * Each pay button first calls RechargeApi.saveRechargeEx with the amount string from the intent,
 * passing 0 for Alipay or 1 for WeChat. It stores the returned trade number in GlobalData before
 * paying. Alipay's payV2 runs on a new thread and posts its result map to mHandler. On status 9000
 * the handler asks the server for trade info before posting the event. WeChat Pay is only launched
 * with a PayReq built from the server's fields, and the activity finishes at once.
 */
package com.zentenia.ist.activity.pay;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.fennetro.core.util.DeviceUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zentenia.ist.R;
import com.zentenia.ist.app.XActivity;
import com.zentenia.ist.app.XCallBack;
import com.zentenia.ist.event.PayUpdateEvent;
import com.zentenia.ist.global.GlobalData;
import com.zentenia.ist.model.AliPayResultModel;
import com.zentenia.ist.net.api.RechargeApi;
import com.zentenia.ist.net.response.PayResponse;
import com.zentenia.ist.net.response.WechatPayResponse;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Bottom-sheet payment chooser. It creates a recharge order on the server for the amount in the
 * intent, launches Alipay or WeChat Pay, and finishes once WeChat is launched or the Alipay outcome
 * is known. The outcome is reported through PayUpdateEvent.
 */
public class PayTypeActivity extends XActivity {

    @BindView(R.id.priceTv)
    TextView priceTv;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            AliPayResultModel aliPayResult = new AliPayResultModel((Map<String, String>) msg.obj);

            aliPayResult.getResult();
            String resultStatus = aliPayResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                // 向服务端确认交易结果
                RechargeApi.getTradeInfo(self(), new XCallBack<Boolean>(self()) {
                    @Override
                    public void success(String code, String msg, Boolean response, String originalResponse) {
                        super.success(code, msg, response, originalResponse);

                        // On this path the server's boolean, not the SDK status, decides the
                        // reported outcome.
                        EventBus.getDefault().post(new PayUpdateEvent(response));
                        finish();
                    }
                });
            } else {
                // Any status other than 9000 reports failure and closes the sheet without asking
                // the server.
                EventBus.getDefault().post(new PayUpdateEvent(false));
                finish();
            }
        };
    };

    @Override
    public int create() {
        return R.layout.pay_type_activity;
    }

    @Override
    public void initData() {
        super.initData();

        // Bottom gravity plus full screen width makes the window sit along the bottom edge like a
        // sheet.
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        lp.width = DeviceUtil.getWidthPixels(this);
        window.setAttributes(lp);

        setTitle("");

        // Kept in global state because this activity finishes before a WeChat result comes
        // back.
        GlobalData.PAY_DOOR = getDoor();
    }

    @Override
    public void initView() {
        super.initView();

        // The intent string is shown with a currency sign and sent unchanged to saveRechargeEx by
        // both buttons.
        priceTv.setText("¥ " + getIntentString());
    }

    @OnClick(R.id.alipayBtn)
    void onAlipayClick() {
        RechargeApi.saveRechargeEx(0, getIntentString(), new XCallBack<PayResponse>(self(), true) {
            @Override
            public void success(String code, String msg, PayResponse response, String originalResponse) {
                super.success(code, msg, response, originalResponse);

                // The trade number goes to global state, where getTradeInfo reads it.
                GlobalData.PAY_TRADE_NO = response.getTradeNo();
                // The activity stays open until mHandler receives the Alipay result.
                alipay(response.getAlipayInfo());
            }
        });
    }

    @OnClick(R.id.wechatpayBtn)
    void onWechatpayClick() {
        RechargeApi.saveRechargeEx(1, getIntentString(), new XCallBack<PayResponse>(self(), true) {
            @Override
            public void success(String code, String msg, PayResponse response, String originalResponse) {
                super.success(code, msg, response, originalResponse);

                GlobalData.PAY_TRADE_NO = response.getTradeNo();
                wechatpay(response.getWechatpayInfo());
                // Finishes right after handing off to WeChat, unlike the Alipay path, which waits
                // for its result.
                finish();
            }
        });
    }

    @OnClick(R.id.cancelTv)
    void onCancelClick() {
        finish();
    }

    private void alipay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // payV2 is a blocking call, which is why it runs on this worker thread.
                PayTask alipay = new PayTask(PayTypeActivity.this.self());
                Map<String, String> result = alipay.payV2(orderInfo, true);

                Message msg = new Message();
                msg.obj = result;
                // Handing the map to mHandler moves result handling back to the UI thread.
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void wechatpay(WechatPayResponse response) {
        IWXAPI wxapi = WXAPIFactory.createWXAPI(self(), null);
        wxapi.registerApp("YOUR_WECHAT_APP_ID");
        PayReq request = new PayReq();
        request.appId = response.getAppid();
        request.partnerId = response.getPartnerid();
        request.prepayId = response.getPrepayid();
        // This field is a fixed literal; the other request fields are copied from the server's
        // prepay response.
        request.packageValue = "Sign=WXPay";
        request.nonceStr = response.getNoncestr();
        request.timeStamp = response.getTimestamp();
        request.sign = response.getSign();
        wxapi.sendReq(request);
    }
}

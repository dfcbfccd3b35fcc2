/*
 * Lets the user pick a recharge package and a payment type, then asks the server for a prepay
 * order and hands it to the Alipay or WeChat SDK. Packages arrive through loadData into
 * rechargePackageList, which the package adapter renders, while pay types come from a bundled JSON
 * asset. A tap on a package stores it in selectPackageModel, which saveRecharge reads once
 * onSubmitClick has checked it. The pay type picks the callback that receives the order: the
 * Alipay path pays on a worker thread and reports back through mHandler, which opens
 * RechargeResultActivity with a door extra of 1 or 0, while the WeChat path only sends the
 * request.
 */
package com.zentenia.ist.activity.recharge;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fennetro.core.interfaces.IClick;
import com.fennetro.core.util.StringUtil;
import com.fennetro.core.widget.auto.AutoListView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zentenia.ist.R;
import com.zentenia.ist.adapter.PayTypeAdapter;
import com.zentenia.ist.adapter.RechargePackageAdapter;
import com.zentenia.ist.app.XActivity;
import com.zentenia.ist.app.XCallBack;
import com.zentenia.ist.global.GlobalData;
import com.zentenia.ist.global.GlobalUtil;
import com.zentenia.ist.model.AliPayResultModel;
import com.zentenia.ist.model.PayTypeModel;
import com.zentenia.ist.model.RechargePackageModel;
import com.zentenia.ist.net.api.RechargeApi;
import com.zentenia.ist.net.response.WechatPayResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 充值金额选择界面
 * <p>
 * 1. 选择充值金额
 * 2. 选择充值方式
 * 3. 提交预支付订单、请求支付
 * 4. 根据支付结果跳转结果界面
 */
public class RechargeActivity extends XActivity {

    @BindView(R.id.payTypeLv)
    AutoListView payTypeLv;

    /**
     * Created in initView and read by saveRecharge, so a submit only works after initView has run.
     */
    private PayTypeAdapter payTypeAdapter;

    /**
     * Stays null until a package is tapped, and onSubmitClick will not submit while it is null.
     */
    private RechargePackageModel selectPackageModel;

    /**
     * The same list instance is given to the adapter, so the success callback changes its contents
     * in place instead of assigning a new list.
     */
    private List<RechargePackageModel> rechargePackageList = new ArrayList<>();

    @Override
    public int create() {
        return R.layout.recharge_activity;
    }

    @Override
    public void initView() {
        super.initView();

        // Declared final so the click listener below can move its highlighted position.
        final RechargePackageAdapter rechargePackageAdapter = new RechargePackageAdapter(self(), rechargePackageList);
        setAdapter(rechargePackageAdapter);
        setOnItemClickListener(new IClick<RechargePackageModel>() {
            @Override
            public void onClick(View view, RechargePackageModel model, int position) {
                // Remembers the tapped package for submit; the last tap wins.
                selectPackageModel = model;
                rechargePackageAdapter.setCurrentPosition(position); // 模拟单选
            }
        });

        // Pay types come from pay_type.json in assets. The TypeToken is needed because a generic
        // List type is erased at runtime, so Gson could not otherwise build PayTypeModel elements.
        String payTypeJson = StringUtil.getAssetsJson(self(), "pay_type.json");
        List<PayTypeModel> data = new Gson().fromJson(payTypeJson, new TypeToken<List<PayTypeModel>>() {
        }.getType());
        payTypeAdapter = new PayTypeAdapter(self(), data);
        payTypeLv.setAdapter(payTypeAdapter);
        payTypeLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                payTypeAdapter.setCurrentPosition(i); // 模拟单选
            }
        });
    }

    @Override
    public void loadData(boolean isMore) {
        super.loadData(isMore);

        // Every load, whether a refresh or a load-more, refetches the whole package list; isMore
        // is only passed to the superclass.
        getRechargePackageList();
    }

    // 充值金额列表
    private void getRechargePackageList() {
        RechargeApi.getRechargePackageList(new XCallBack<List<RechargePackageModel>>(self()) {
            @Override
            public void success(String code, String msg, List<RechargePackageModel> response, String originalResponse) {
                super.success(code, msg, response, originalResponse);

                // Clearing before addAll makes a refresh replace the old packages rather than
                // append duplicates.
                rechargePackageList.clear();
                rechargePackageList.addAll(response);

                stopRefresh();
            }
        });
    }

    @OnClick(R.id.submitBtn)
    void onSubmitClick() {
        // saveRecharge runs only when formCheck returns true for the null check on the chosen
        // package.
        if (GlobalUtil.formCheck(self(), selectPackageModel == null, "请选择套餐")) {
            // 提交充值记录、获取预支付订单
            saveRecharge();
        }
    }

    // 提交预支付订单
    private void saveRecharge() {
        show();

        // The highlighted pay type decides the route: type 0 uses alipayCallback and type 1 uses
        // wechatPayCallback. Any other value leaves callBack null, so no request is sent.
        int payType = payTypeAdapter.getCurrentModel().getType();
        XCallBack callBack = null;
        switch (payType) {
            case 0:
                callBack = alipayCallback;
                break;
            case 1:
                callBack = wechatPayCallback;
                break;
        }
        if (callBack != null) {
            RechargeApi.saveRecharge(payType, selectPackageModel.getId(), callBack);
        }
    }

    /**
     * A field rather than a local so saveRecharge can pick it by pay type. It receives the order
     * string from the server and passes it straight to alipay().
     */
    private XCallBack alipayCallback = new XCallBack<String>(self()) {
        @Override
        public void success(String code, String msg, String response, String originalResponse) {
            super.success(code, msg, response, originalResponse);

            alipay(response);
        }
    };

    /**
     * Receives the server's WeChat prepay fields and passes them to wechatpay().
     */
    private XCallBack wechatPayCallback = new XCallBack<WechatPayResponse>(self()) {
        @Override
        public void success(String code, String msg, WechatPayResponse response, String originalResponse) {
            super.success(code, msg, response, originalResponse);

            wechatpay(response);
        }
    };

    /**
     * Runs on the thread that created the activity and receives the map that payV2 produced. A
     * resultStatus of "9000" sends door 1, and any other value, including null, sends door 0.
     * TextUtils.equals tolerates null, so a map without a status still reaches the failure page.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            AliPayResultModel aliPayResultModel = new AliPayResultModel((Map<String, String>) msg.obj);
            aliPayResultModel.getResult();
            String resultStatus = aliPayResultModel.getResultStatus();

            if (TextUtils.equals(resultStatus, "9000")) { // 判断resultStatus 为9000则代表支付成功

                Intent intent = new Intent();
                intent.putExtra("xx_key_door", 1); // 跳转回调参数
                goNext(RechargeResultActivity.class, intent);
            } else {

                Intent intent = new Intent();
                intent.putExtra("xx_key_door", 0); // 跳转回调参数
                goNext(RechargeResultActivity.class, intent);
            }
        }
    };

    // 支付宝
    private void alipay(final String orderInfo) {
        // 在子线程内调用payV2，结果通过mHandler回到主线程
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the payment flow ends, which is why this runs on its own
                // thread and not on the main thread.
                PayTask alipay = new PayTask(self());
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.obj = result;
                // The result map travels in msg.obj, and handleMessage casts it back to a Map.
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    // 微信支付
    private void wechatpay(WechatPayResponse response) {
        IWXAPI wxapi = WXAPIFactory.createWXAPI(self(), null);
        wxapi.registerApp("YOUR_WECHAT_APP_ID");
        GlobalData.PAY_DOOR = -1; // a recharge is no pay door's payment

        PayReq request = new PayReq();
        request.appId = response.getAppid();
        request.partnerId = response.getPartnerid();
        request.prepayId = response.getPrepayid();
        request.packageValue = "Sign=WXPay"; // 固定值 Sign=WXPay
        request.nonceStr = response.getNoncestr();
        request.timeStamp = response.getTimestamp();
        request.sign = response.getSign();

        // sendReq only dispatches the request. Nothing in this activity waits for the outcome or
        // opens a result screen for WeChat.
        wxapi.sendReq(request);
    }
}

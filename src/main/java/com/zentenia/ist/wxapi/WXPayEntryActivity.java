package com.zentenia.ist.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zentenia.ist.activity.recharge.RechargeResultActivity;
import com.zentenia.ist.app.XCallBack;
import com.zentenia.ist.event.PayUpdateEvent;
import com.zentenia.ist.global.GlobalData;
import com.zentenia.ist.net.api.RechargeApi;

import org.greenrobot.eventbus.EventBus;

/**
 * Receives the WeChat Pay result. A recharge (GlobalData.PAY_DOOR -1) opens its result screen; a
 * pay door's result is posted as a PayUpdateEvent, a paid one after the server confirms it. Has no
 * view; a FragmentActivity, so the trade check can show its dialogs.
 */
public class WXPayEntryActivity extends FragmentActivity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, null);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        // An intent the SDK does not recognise brings no result, so the screen just closes.
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // errCode 0 is paid; cancel (-2) and every error count as failure.
            if (GlobalData.PAY_DOOR == -1) {
                // As RechargeActivity's Alipay path: door 1 is paid, door 0 is not.
                startActivity(new Intent(this, RechargeResultActivity.class).putExtra("xx_key_door", resp.errCode == 0 ? 1 : 0));
            } else if (resp.errCode == 0) {
                // As PayTypeActivity's Alipay path: the event carries the server's confirmation.
                RechargeApi.getTradeInfo(this, new XCallBack<Boolean>(this) {
                    @Override
                    public void success(String code, String msg, Boolean response, String originalResponse) {
                        super.success(code, msg, response, originalResponse);

                        EventBus.getDefault().post(new PayUpdateEvent(response));
                        finish();
                    }
                });
                return;
            } else {
                EventBus.getDefault().post(new PayUpdateEvent(false));
            }
        }
        finish();
    }
}

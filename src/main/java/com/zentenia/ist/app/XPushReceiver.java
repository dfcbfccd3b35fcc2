package com.zentenia.ist.app;

import android.content.Context;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

/**
 * The app's Xiaomi push receiver: stores the registration id as the device token, which login
 * reports through UserApi.addDeviceToken.
 */
public class XPushReceiver extends PushMessageReceiver {

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        // Result code 0 is a successful registration; its first argument is the registration id.
        if (message.getResultCode() == 0) {
            XAppData.setDeviceToken(message.getCommandArguments().get(0));
        }
    }
}

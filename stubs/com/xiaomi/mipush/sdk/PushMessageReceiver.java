// Stand-in for the Xiaomi push SDK's receiver base (com.xiaomi.mipush.sdk, a push service): turns
// the stand-in client's broadcast into the registration result.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";

    @Override
    public final void onReceive(Context context, Intent intent) {
        onReceiveRegisterResult(context, new MiPushCommandMessage(intent.getLongExtra("resultCode", -1),
                intent.getStringArrayListExtra("commandArguments")));
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}

// Stand-in for the Xiaomi push SDK's client (com.xiaomi.mipush.sdk, a push service; no registry
// serves it): registering gives a new registration id and hands it, as the push service would, to
// the app's PushMessageReceiver through the broadcast its manifest declares.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.UUID;

public class MiPushClient {

    public static void registerPush(Context context, String appId, String appKey) {
        ArrayList<String> arguments = new ArrayList<>();
        arguments.add(UUID.randomUUID().toString());
        context.sendBroadcast(new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE).setPackage(context.getPackageName())
                .putExtra("resultCode", 0L).putStringArrayListExtra("commandArguments", arguments));
    }
}

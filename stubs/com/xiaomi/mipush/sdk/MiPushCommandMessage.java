// Stand-in for the Xiaomi push SDK's command result (com.xiaomi.mipush.sdk, a push service): a
// result code (0 is success) and the command's arguments (for a registration, the registration id).
package com.xiaomi.mipush.sdk;

import java.util.List;

public class MiPushCommandMessage {
    private final long resultCode;
    private final List<String> commandArguments;

    MiPushCommandMessage(long resultCode, List<String> commandArguments) {
        this.resultCode = resultCode;
        this.commandArguments = commandArguments;
    }

    public long getResultCode() {
        return resultCode;
    }

    public List<String> getCommandArguments() {
        return commandArguments;
    }
}

package com.fennetro.core.util;

import android.content.pm.ApplicationInfo;

import com.fennetro.core.base.BaseApp;

public class DebugUtil {

    /**
     * True for a debuggable build; false before BaseApp has started.
     */
    public static boolean isDebug() {
        return BaseApp.context != null
                && (BaseApp.context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}

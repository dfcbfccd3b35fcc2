package com.fennetro.core.util;

import android.support.v4.content.ContextCompat;

import com.fennetro.core.base.BaseApp;

public class ResourceUtil {

    /**
     * Reads a colour resource through the application context.
     */
    public static int getColor(int colorResId) {
        return ContextCompat.getColor(BaseApp.context, colorResId);
    }
}

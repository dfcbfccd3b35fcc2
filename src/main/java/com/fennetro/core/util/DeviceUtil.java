/*
 * Static helpers for screen width, the app version name and dp-to-pixel conversion.
 */
package com.fennetro.core.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import com.fennetro.core.base.BaseApp;

public class DeviceUtil {

    public static int getWidthPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The app's versionName from the manifest, or "" when it cannot be read.
     */
    public static String getVersionName() {
        try {
            // Reads through BaseApp.context, so the app must have started.
            String name = BaseApp.context.getPackageManager()
                    .getPackageInfo(BaseApp.context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int dp2px(float dp) {
        // Uses the system density and adds 0.5 so the cast rounds: 6 dp at density 2.75 gives 16.5
        // + 0.5 = 17 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}

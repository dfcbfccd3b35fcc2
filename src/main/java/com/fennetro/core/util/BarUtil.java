package com.fennetro.core.util;

import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.fennetro.core.widget.Toolbar;

public class BarUtil {

    /**
     * Makes the status bar transparent with the content drawn behind it. fitsSystemWindows pads
     * the content below the bar again; darkText asks for dark status bar icons.
     */
    public static void setStatusBar(FragmentActivity activity, boolean fitsSystemWindows, boolean darkText) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (darkText && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
        View content = activity.findViewById(android.R.id.content);
        if (content != null) {
            content.setFitsSystemWindows(fitsSystemWindows);
        }
    }

    /**
     * Pads rootLl down by the status bar height, for a screen drawn behind the status bar.
     */
    public static void fitStatusBar(FragmentActivity activity, LinearLayout rootLl) {
        rootLl.setPadding(rootLl.getPaddingLeft(), rootLl.getPaddingTop() + Toolbar.getStatusBarHeight(),
                rootLl.getPaddingRight(), rootLl.getPaddingBottom());
    }
}

/*
 * Holds one bottom tab's settings and turns its icon names into resource ids when asked. It looks
 * the names up through BaseApp.context on every call, so that context must already be set.
 */
package com.fennetro.core.bean;

import android.content.Context;
import android.text.TextUtils;

import com.fennetro.core.base.BaseApp;
import com.fennetro.core.widget.BottomBar;

/**
 * One bottom tab, read by Gson from assets/bottom_bar.json. The icons are drawable (or mipmap)
 * names of the app package; the colours are "#rrggbb" strings.
 */
public class BottomBean implements BottomBar.IBottomBarData {
    private String text;
    private String checkedIcon;
    private String unCheckedIcon;
    private String checkedColor;
    private String unCheckedColor;

    @Override
    public String getText() {
        return text;
    }

    @Override
    public String getCheckedIcon() {
        return toUri(getCheckedIconId());
    }

    @Override
    public String getUnCheckedIcon() {
        return toUri(getUnCheckedIconId());
    }

    @Override
    public int getCheckedIconId() {
        return resId(checkedIcon);
    }

    @Override
    public int getUnCheckedIconId() {
        return resId(unCheckedIcon);
    }

    @Override
    public String getCheckedColor() {
        return checkedColor;
    }

    @Override
    public String getUnCheckedColor() {
        return unCheckedColor;
    }

    @Override
    public int getCheckedColorId() {
        // Always 0: this tab gives its colours only as the string values.
        return 0;
    }

    @Override
    public int getUnCheckedColorId() {
        return 0;
    }

    private static String toUri(int resId) {
        return resId == 0 ? null : "drawable://" + resId;
    }

    /**
     * An empty name gives 0. Otherwise drawable is tried before mipmap, so a name found only under
     * mipmap yields the mipmap id, and a name found in neither yields 0.
     */
    private static int resId(String name) {
        if (TextUtils.isEmpty(name)) {
            return 0;
        }
        Context context = BaseApp.context;
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        if (id == 0) {
            id = context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
        }
        return id;
    }
}

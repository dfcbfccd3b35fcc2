package com.zentenia.ist.model;

import android.text.TextUtils;

/**
 * Entry of the My tab menus (assets my_menu_grid.json / my_menu_list.json). icon is a mipmap
 * name from the JSON, iconId a resource id set in code. Equal by title.
 */
public class MenuModel {
    private String title;
    private String icon;
    private int iconId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MenuModel && TextUtils.equals(title, ((MenuModel) o).title);
    }

    @Override
    public int hashCode() {
        return title == null ? 0 : title.hashCode();
    }
}

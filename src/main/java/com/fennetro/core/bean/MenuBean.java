package com.fennetro.core.bean;

/**
 * One menu cell of NavigationBar: a text and an icon resource.
 */
public class MenuBean {
    private String text;
    private int iconId;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }
}

package com.zentenia.ist.model;

/**
 * Pay type from assets pay_type.json: type 0 Alipay, 1 WeChat; icon is a mipmap name.
 */
public class PayTypeModel {
    private int type;
    private String title;
    private String icon;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }
}

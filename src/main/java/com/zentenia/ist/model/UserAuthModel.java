package com.zentenia.ist.model;

/**
 * An uploaded credential: type name (身份证, 驾驶证, ...) with front (img1) and back (img2) image URLs.
 */
public class UserAuthModel {
    private String id;
    private String type;
    private String img1;
    private String img2;
    private String createTime;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getImg1() {
        return img1;
    }

    public String getImg2() {
        return img2;
    }

    public String getCreateTime() {
        return createTime;
    }
}

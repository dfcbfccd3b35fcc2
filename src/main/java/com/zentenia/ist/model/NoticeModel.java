/*
 * Notice entry whose getters turn raw fields into display values: the notice type into a Chinese
 * label, the read flag into a boolean, and createTime into a display string through TimeUtil.
 * setHasRead is the only setter, so the read state is the one field the app changes locally.
 */
package com.zentenia.ist.model;

import com.fennetro.core.util.TimeUtil;

/**
 * 通知. noticeType 1 is a text notice; 0 shows img and opens content (type 0 web page, 1 rich
 * text). hasRead 1 means read.
 */
public class NoticeModel {
    private String id;
    private String title;
    private String content;
    private String img;
    private int type;
    private int noticeType;
    private int hasRead;
    private String createTime;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImg() {
        return img;
    }

    public int getType() {
        return type;
    }

    public int getNoticeType() {
        return noticeType;
    }

    /**
     * Any noticeType other than 0 or 1 gets an empty label instead of failing.
     */
    public String getNoticeTypeStr() {
        switch (noticeType) {
            case 0:
                return "图文通知";
            case 1:
                return "文字通知";
            default:
                return "";
        }
    }

    public boolean isRead() {
        return hasRead == 1;
    }

    public void setHasRead(int hasRead) {
        this.hasRead = hasRead;
    }

    public String getCreateTimeStr() {
        return TimeUtil.formatDisplayTime(createTime, null);
    }
}

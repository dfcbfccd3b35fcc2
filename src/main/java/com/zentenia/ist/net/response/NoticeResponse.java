package com.zentenia.ist.net.response;

import com.zentenia.ist.model.NoticeModel;

/**
 * 通知
 */
public class NoticeResponse extends Response<NoticeModel> {

}

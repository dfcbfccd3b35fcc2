package com.zentenia.ist.net.response;

import com.zentenia.ist.model.UserCerModel;

/**
 * 用户证书
 */
public class UserCerResponse extends Response<UserCerModel> {
}

/*
 * Pairs a user's credential data with the user's profile in one reply; both are plain fields with
 * getters and setters and stay null until set.
 */
package com.zentenia.ist.net.response;

import com.zentenia.ist.model.UserAuthModel;
import com.zentenia.ist.model.UserModel;

public class UserAuthResponse {

    private UserAuthModel appUserCredentials;//用户认证
    private UserModel sysUser;//用户信息

    public UserAuthModel getAppUserCredentials() {
        return appUserCredentials;
    }

    public void setAppUserCredentials(UserAuthModel appUserCredentials) {
        this.appUserCredentials = appUserCredentials;
    }

    public UserModel getSysUser() {
        return sysUser;
    }

    public void setSysUser(UserModel sysUser) {
        this.sysUser = sysUser;
    }
}

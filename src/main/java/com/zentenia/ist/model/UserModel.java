/*
 * Read-only profile of the logged-in user. It has nine string fields: avatar, names, mobile,
 * gander, organisation, department, duty, third-party company and job. Each has a getter and none
 * has a setter, so nothing in this class changes them once they are filled.
 */
package com.zentenia.ist.model;

/**
 * The logged-in user as getUserInfo returns it.
 */
public class UserModel {
    private String avatar;
    private String nickName;
    private String mobile;
    private String gander;
    private String orgName;
    private String dptName;
    private String dutyName;
    private String thirdPartyCompanyName;
    private String jobName;

    public String getAvatar() {
        return avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getGander() {
        return gander;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getDptName() {
        return dptName;
    }

    public String getDutyName() {
        return dutyName;
    }

    public String getThirdPartyCompanyName() {
        return thirdPartyCompanyName;
    }

    public String getJobName() {
        return jobName;
    }
}

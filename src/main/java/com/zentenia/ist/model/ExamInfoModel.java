/*
 * Exam-taker profile for display: names, ID and a credential list. Getters for the text fields
 * shown on screen replace an empty or null value with placeholder text, while setters and toString
 * keep the raw value. Credentials are nested ExamAuthInfoModel items whose upload status comes
 * from whether value is empty.
 */
package com.zentenia.ist.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class ExamInfoModel {
    private String jobName;
    private String orgName;
    private String thirdPartyCompanyName;
    private String idCard;
    private String realname;

    private String dptName;
    private String dutyName;

    private List<ExamAuthInfoModel> credentials;

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getThirdPartyCompanyName() {
        // Empty or null gives 无; getDptName and getDutyName use the same fallback.
        return TextUtils.isEmpty(thirdPartyCompanyName) ? "无" : thirdPartyCompanyName;
    }

    public String getDptName() {
        return TextUtils.isEmpty(dptName) ? "无" : dptName;
    }

    public void setDptName(String dptName) {
        this.dptName = dptName;
    }

    public String getDutyName() {
        return TextUtils.isEmpty(dutyName) ? "无" : dutyName;
    }

    public void setDutyName(String dutyName) {
        this.dutyName = dutyName;
    }

    public void setThirdPartyCompanyName(String thirdPartyCompanyName) {
        this.thirdPartyCompanyName = thirdPartyCompanyName;
    }

    public String getIdCard() {
        // Empty or null gives 未认证, as does getRealname; getJobName and getOrgName have no fallback
        // and may return null.
        return TextUtils.isEmpty(idCard) ? "未认证" : idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getRealname() {
        return TextUtils.isEmpty(realname) ? "未认证" : realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public List<ExamAuthInfoModel> getCredentials() {
        // Created lazily and stored, so the returned list is never null and items added to it stay
        // in this object.
        if (credentials == null) {
            credentials = new ArrayList<>();
        }
        return credentials;
    }

    public void setCredentials(List<ExamAuthInfoModel> credentials) {
        this.credentials = credentials;
    }

    @Override
    public String toString() {
        // Prints raw fields, so an empty name shows as null or '' rather than the placeholder.
        return "ExamInfoModel{" +
                "jobName='" + jobName + '\'' +
                ", orgName='" + orgName + '\'' +
                ", thirdPartyCompanyName='" + thirdPartyCompanyName + '\'' +
                ", idCard='" + idCard + '\'' +
                ", realname='" + realname + '\'' +
                ", dptName='" + dptName + '\'' +
                ", dutyName='" + dutyName + '\'' +
                ", credentials=" + credentials +
                '}';
    }

    /**
     * One credential: a name plus a value, where an empty value means nothing was uploaded.
     */
    public static class ExamAuthInfoModel {
        private String name;//认证名
        private String value;//认证路径

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        /**
         * Agrees with getStatus: an empty or null value gives 未上传 and 0, any other value gives 已上传
         * and 1.
         */
        public String getStatusStr() {
            return TextUtils.isEmpty(value) ? "未上传" : "已上传";
        }

        public int getStatus() {
            return TextUtils.isEmpty(value) ? 0 : 1;
        }

        @Override
        public String toString() {
            return "ExamAuthInfoModel{" +
                    "name='" + name + '\'' +
                    ", value='" + value + '\'' +
                    '}';
        }
    }
}

/*
 * Holds one organisation record for a PickerModel-based picker and carries it through an Android
 * Parcel. getPickerValue returns orgName as the picker text. The class does not list Parcelable
 * itself. Instead, its writeToParcel and describeContents override members declared in a
 * supertype, and its CREATOR rebuilds instances through the protected Parcel constructor. Writing
 * and reading share one fixed order of twenty fields after the parent's data.
 */
package com.zentenia.ist.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fennetro.core.activity.picker.PickerModel;

public class OrgModel extends PickerModel {

    /**
     * Either constructor only hands a picker value to PickerModel; all OrgModel fields stay null
     * or 0 until set.
     */
    public OrgModel(String pickerValue) {
        super(pickerValue);
    }

    public OrgModel() {
        super("");
    }

    /**
     * Returns null until orgName is set or read from a parcel; this reads orgName, not the string
     * passed to either constructor.
     */
    @Override
    public String getPickerValue() {
        return orgName;
    }

    private String id;
    private String companyId;
    private String orgCode;
    private String orgName;
    private String industryId;
    private String principal;
    private String email;
    private String mobile;
    /**
     * validityDays is kept as a String, not a number, and travels through the parcel with
     * writeString and readString.
     */
    private String validityDays;
    /**
     * Each total/now counter pair is stored as given; nothing here checks that a now value stays
     * within its total or is non-negative.
     */
    private int totalQuestions;
    private int nowQuestions;
    private int totalUsers;
    private int nowUsers;
    private int totalExamTimes;
    private int nowExamTimes;
    private int totalCourseCount;
    private int nowCourseCount;
    private String createDate;
    private String activateDate;
    private int status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getIndustryId() {
        return industryId;
    }

    public void setIndustryId(String industryId) {
        this.industryId = industryId;
    }

    public String getPrincipal() {
        return principal;
    }

    public void setPrincipal(String principal) {
        this.principal = principal;
    }

    public int getTotalQuestions() {
        return totalQuestions;
    }

    public void setTotalQuestions(int totalQuestions) {
        this.totalQuestions = totalQuestions;
    }

    public int getNowQuestions() {
        return nowQuestions;
    }

    public void setNowQuestions(int nowQuestions) {
        this.nowQuestions = nowQuestions;
    }

    public int getTotalUsers() {
        return totalUsers;
    }

    public void setTotalUsers(int totalUsers) {
        this.totalUsers = totalUsers;
    }

    public int getNowUsers() {
        return nowUsers;
    }

    public void setNowUsers(int nowUsers) {
        this.nowUsers = nowUsers;
    }

    public int getTotalExamTimes() {
        return totalExamTimes;
    }

    public void setTotalExamTimes(int totalExamTimes) {
        this.totalExamTimes = totalExamTimes;
    }

    public int getNowExamTimes() {
        return nowExamTimes;
    }

    public void setNowExamTimes(int nowExamTimes) {
        this.nowExamTimes = nowExamTimes;
    }

    public int getTotalCourseCount() {
        return totalCourseCount;
    }

    public void setTotalCourseCount(int totalCourseCount) {
        this.totalCourseCount = totalCourseCount;
    }

    public int getNowCourseCount() {
        return nowCourseCount;
    }

    public void setNowCourseCount(int nowCourseCount) {
        this.nowCourseCount = nowCourseCount;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getActivateDate() {
        return activateDate;
    }

    public void setActivateDate(String activateDate) {
        this.activateDate = activateDate;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * email, mobile and validityDays are filled through these setters or from a parcel, and they
     * show up in toString and the parcel.
     */
    public void setEmail(String email) {
        this.email = email;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setValidityDays(String validityDays) {
        this.validityDays = validityDays;
    }

    @Override
    public String toString() {
        // email, mobile and validityDays are printed without quotes, unlike the other string
        // fields. So a null prints as mobile=null next to id='null'.
        return "OrgModel{" +
                "id='" + id + '\'' +
                ", companyId='" + companyId + '\'' +
                ", orgCode='" + orgCode + '\'' +
                ", orgName='" + orgName + '\'' +
                ", industryId='" + industryId + '\'' +
                ", principal='" + principal + '\'' +
                ", email=" + email +
                ", mobile=" + mobile +
                ", validityDays=" + validityDays +
                ", totalQuestions=" + totalQuestions +
                ", nowQuestions=" + nowQuestions +
                ", totalUsers=" + totalUsers +
                ", nowUsers=" + nowUsers +
                ", totalExamTimes=" + totalExamTimes +
                ", nowExamTimes=" + nowExamTimes +
                ", totalCourseCount=" + totalCourseCount +
                ", nowCourseCount=" + nowCourseCount +
                ", createDate='" + createDate + '\'' +
                ", activateDate='" + activateDate + '\'' +
                ", status=" + status +
                '}';
    }

    @Override
    public int describeContents() {
        // Returning 0 declares no file descriptors among the written values.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // After the parent's data, the order is nine strings, eight ints for the counters, two
        // date strings and status as an int. OrgModel(Parcel) must read the same types in the same
        // order, since a Parcel keeps no field names.
        super.writeToParcel(dest, flags);
        dest.writeString(this.id);
        dest.writeString(this.companyId);
        dest.writeString(this.orgCode);
        dest.writeString(this.orgName);
        dest.writeString(this.industryId);
        dest.writeString(this.principal);
        dest.writeString(this.email);
        dest.writeString(this.mobile);
        dest.writeString(this.validityDays);
        dest.writeInt(this.totalQuestions);
        dest.writeInt(this.nowQuestions);
        dest.writeInt(this.totalUsers);
        dest.writeInt(this.nowUsers);
        dest.writeInt(this.totalExamTimes);
        dest.writeInt(this.nowExamTimes);
        dest.writeInt(this.totalCourseCount);
        dest.writeInt(this.nowCourseCount);
        dest.writeString(this.createDate);
        dest.writeString(this.activateDate);
        dest.writeInt(this.status);
    }

    protected OrgModel(Parcel in) {
        // super(in) consumes the parent's data first, so the first readString here lands on id;
        // reading it later would shift every value.
        super(in);
        this.id = in.readString();
        this.companyId = in.readString();
        this.orgCode = in.readString();
        this.orgName = in.readString();
        this.industryId = in.readString();
        this.principal = in.readString();
        this.email = in.readString();
        this.mobile = in.readString();
        this.validityDays = in.readString();
        this.totalQuestions = in.readInt();
        this.nowQuestions = in.readInt();
        this.totalUsers = in.readInt();
        this.nowUsers = in.readInt();
        this.totalExamTimes = in.readInt();
        this.nowExamTimes = in.readInt();
        this.totalCourseCount = in.readInt();
        this.nowCourseCount = in.readInt();
        this.createDate = in.readString();
        this.activateDate = in.readString();
        this.status = in.readInt();
    }

    /**
     * Android finds this public static CREATOR by name. createFromParcel calls the protected
     * Parcel constructor, and newArray returns an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<OrgModel> CREATOR = new Parcelable.Creator<OrgModel>() {
        @Override
        public OrgModel createFromParcel(Parcel source) {
            return new OrgModel(source);
        }

        @Override
        public OrgModel[] newArray(int size) {
            return new OrgModel[size];
        }
    };
}

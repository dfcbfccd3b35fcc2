/*
 * Holds one user's certificate record, both for display and for passing between Android components
 * as a Parcelable. Most getters shape the raw strings for the screen. The two date getters cut
 * values to their first ten characters, and the company, organisation, department and duty names
 * fall back to "无" when empty, while the stored fields keep their raw values. snapList and
 * credentialsList are kept as JSON strings and are parsed into fresh lists on every read, so
 * changes made to a returned list are not kept.
 */
package com.zentenia.ist.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class UserCerModel implements Parcelable {
    private String id;
    private String userId;
    private String certName;
    private String createDate;
    private String endDate;
    private String realname;
    private String mobile;
    private String signImg;
    private String companyName;
    private String orgName;
    private String thirdPartyCompanyName;
    private String dptName;
    private String dutyName;
    /**
     * These JSON arrays are stored as raw strings; only getSnapList and getCredentialsList parse
     * them.
     */
    private String snapList;
    private String credentialsList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCertName() {
        return certName;
    }

    public void setCertName(String certName) {
        this.certName = certName;
    }

    /**
     * Values of ten or more characters are cut to their first ten, so a 19-character timestamp
     * keeps only its first 10. Shorter, empty or null values come back unchanged.
     */
    public String getCreateDate() {
        return !TextUtils.isEmpty(createDate) && createDate.length() >= 10 ? createDate.substring(0, 10) : createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    /**
     * Applies the same ten-character cut as getCreateDate.
     */
    public String getEndDate() {
        return !TextUtils.isEmpty(endDate) && endDate.length() >= 10 ? endDate.substring(0, 10) : endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    /**
     * A null or empty value gives the placeholder "无", as the department, duty, organisation and
     * third-party name getters also do. The field itself keeps the raw value, so toString and the
     * parcel still carry null.
     */
    public String getCompanyName() {
        return TextUtils.isEmpty(companyName) ? "无" : companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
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

    /**
     * Parses the JSON on every call and returns a new list each time. An empty string gives an
     * empty list, and a null parse result is replaced by an empty list, so callers never receive
     * null.
     */
    public ArrayList<SnapModel> getSnapList() {
        if (TextUtils.isEmpty(snapList)) {
            return new ArrayList<>();
        } else {
            ArrayList<SnapModel> list = new Gson().fromJson(snapList, new TypeToken<ArrayList<SnapModel>>() {
            }.getType());
            if (list == null)
                return new ArrayList<>();
            return list;
        }
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSignImg() {
        return signImg;
    }

    public void setSignImg(String signImg) {
        this.signImg = signImg;
    }

    public String getOrgName() {
        return TextUtils.isEmpty(orgName) ? "无" : orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getThirdPartyCompanyName() {
        return TextUtils.isEmpty(thirdPartyCompanyName) ? "无" : thirdPartyCompanyName;
    }

    public void setThirdPartyCompanyName(String thirdPartyCompanyName) {
        this.thirdPartyCompanyName = thirdPartyCompanyName;
    }

    public void setSnapList(String snapList) {
        this.snapList = snapList;
    }

    /**
     * Parses credentialsList into UserAuthModel entries the same way getSnapList does, with the
     * same empty-list fallbacks.
     */
    public ArrayList<UserAuthModel> getCredentialsList() {
        if (TextUtils.isEmpty(credentialsList)) {
            return new ArrayList<>();
        } else {
            ArrayList<UserAuthModel> list = new Gson().fromJson(credentialsList, new TypeToken<ArrayList<UserAuthModel>>() {
            }.getType());
            if (list == null)
                return new ArrayList<>();
            return list;
        }
    }

    public void setCredentialsList(String credentialsList) {
        this.credentialsList = credentialsList;
    }

    /**
     * Leaves out mobile, signImg, orgName and thirdPartyCompanyName, and prints raw field values
     * rather than the shaped getter results.
     */
    @Override
    public String toString() {
        return "UserCerModel{" +
                "id='" + id + '\'' +
                ", userId='" + userId + '\'' +
                ", certName='" + certName + '\'' +
                ", createDate='" + createDate + '\'' +
                ", endDate='" + endDate + '\'' +
                ", realname='" + realname + '\'' +
                ", companyName='" + companyName + '\'' +
                ", dptName='" + dptName + '\'' +
                ", dutyName='" + dutyName + '\'' +
                ", snapList='" + snapList + '\'' +
                ", credentialsList='" + credentialsList + '\'' +
                '}';
    }

    public UserCerModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field as a string, in a fixed order that the Parcel constructor reads back one
     * for one. The JSON list fields cross as raw strings, not as parsed lists.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.userId);
        dest.writeString(this.certName);
        dest.writeString(this.createDate);
        dest.writeString(this.endDate);
        dest.writeString(this.realname);
        dest.writeString(this.mobile);
        dest.writeString(this.signImg);
        dest.writeString(this.companyName);
        dest.writeString(this.orgName);
        dest.writeString(this.thirdPartyCompanyName);
        dest.writeString(this.dptName);
        dest.writeString(this.dutyName);
        dest.writeString(this.snapList);
        dest.writeString(this.credentialsList);
    }

    /**
     * The read order must match writeToParcel exactly; a mismatch would shift every later field
     * into the wrong slot.
     */
    protected UserCerModel(Parcel in) {
        this.id = in.readString();
        this.userId = in.readString();
        this.certName = in.readString();
        this.createDate = in.readString();
        this.endDate = in.readString();
        this.realname = in.readString();
        this.mobile = in.readString();
        this.signImg = in.readString();
        this.companyName = in.readString();
        this.orgName = in.readString();
        this.thirdPartyCompanyName = in.readString();
        this.dptName = in.readString();
        this.dutyName = in.readString();
        this.snapList = in.readString();
        this.credentialsList = in.readString();
    }

    public static final Parcelable.Creator<UserCerModel> CREATOR = new Parcelable.Creator<UserCerModel>() {
        @Override
        public UserCerModel createFromParcel(Parcel source) {
            return new UserCerModel(source);
        }

        @Override
        public UserCerModel[] newArray(int size) {
            return new UserCerModel[size];
        }
    };
}

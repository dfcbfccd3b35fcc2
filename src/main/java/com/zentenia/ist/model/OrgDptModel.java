/*
 * Describes one department row that can be listed in a PickerModel-based picker and carried
 * through an Android Parcel. getPickerValue returns dptName, so the picker text follows that field
 * rather than the string given to a constructor. writeToParcel and the Parcel constructor first
 * hand the parent's part to PickerModel. They then write or read the five department fields in one
 * shared order.
 */
package com.zentenia.ist.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fennetro.core.activity.picker.PickerModel;

public class OrgDptModel extends PickerModel implements Parcelable {

    public OrgDptModel() {
        super("");
    }

    public OrgDptModel(String pickerValue) {
        super(pickerValue);
    }

    /**
     * Returns null until dptName is set through setDptName or read from a parcel.
     */
    @Override
    public String getPickerValue() {
        return dptName;
    }

    private String id;
    private String orgId;
    private String dptPid;
    private String dptName;
    private int sort;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getDptPid() {
        return dptPid;
    }

    public void setDptPid(String dptPid) {
        this.dptPid = dptPid;
    }

    public String getDptName() {
        return dptName;
    }

    public void setDptName(String dptName) {
        this.dptName = dptName;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    @Override
    public String toString() {
        return "OrgDptModel{" +
                "id='" + id + '\'' +
                ", orgId='" + orgId + '\'' +
                ", dptPid=" + dptPid +
                ", dptName='" + dptName + '\'' +
                ", sort=" + sort +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's data goes first because OrgDptModel(Parcel) calls super(in) before reading.
        // The five fields after it must keep this order and these types, with sort written last as
        // an int.
        super.writeToParcel(dest, flags);
        dest.writeString(this.id);
        dest.writeString(this.orgId);
        dest.writeString(this.dptPid);
        dest.writeString(this.dptName);
        dest.writeInt(this.sort);
    }

    protected OrgDptModel(Parcel in) {
        super(in);
        this.id = in.readString();
        this.orgId = in.readString();
        this.dptPid = in.readString();
        this.dptName = in.readString();
        this.sort = in.readInt();
    }

    /**
     * createFromParcel routes to the protected Parcel constructor, which lets PickerModel consume
     * its part before the department fields are read.
     */
    public static final Parcelable.Creator<OrgDptModel> CREATOR = new Parcelable.Creator<OrgDptModel>() {
        @Override
        public OrgDptModel createFromParcel(Parcel source) {
            return new OrgDptModel(source);
        }

        @Override
        public OrgDptModel[] newArray(int size) {
            return new OrgDptModel[size];
        }
    };
}

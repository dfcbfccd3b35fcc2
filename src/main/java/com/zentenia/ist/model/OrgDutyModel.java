/*
 * Picker entry for a duty that can be passed in a Parcel. Like the company entry, it passes an
 * empty string to PickerModel and returns dutyName from getPickerValue.
 */
package com.zentenia.ist.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fennetro.core.activity.picker.PickerModel;

/**
 * Duty (post) entry for the picker, labelled by dutyName.
 */
public class OrgDutyModel extends PickerModel implements Parcelable {

    /**
     * Leaves dutyName null, so the picker value is null until the field is filled from data.
     */
    public OrgDutyModel() {
        super("");
    }

    @Override
    public String getPickerValue() {
        return dutyName;
    }

    private String id;
    private String dutyName;

    public String getId() {
        return id;
    }

    public String getDutyName() {
        return dutyName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parent state goes first, then id, then dutyName. The Parcel constructor reads in exactly
     * this order, so the two must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.id);
        dest.writeString(this.dutyName);
    }

    protected OrgDutyModel(Parcel in) {
        super(in);
        this.id = in.readString();
        this.dutyName = in.readString();
    }

    public static final Parcelable.Creator<OrgDutyModel> CREATOR = new Parcelable.Creator<OrgDutyModel>() {
        @Override
        public OrgDutyModel createFromParcel(Parcel source) {
            return new OrgDutyModel(source);
        }

        @Override
        public OrgDutyModel[] newArray(int size) {
            return new OrgDutyModel[size];
        }
    };
}

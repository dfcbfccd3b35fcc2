/*
 * Picker entry for a third-party company that can be passed in a Parcel. It passes an empty string
 * to PickerModel, and getPickerValue returns companyName.
 */
package com.zentenia.ist.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fennetro.core.activity.picker.PickerModel;

/**
 * Third-party company entry for the picker, labelled by companyName.
 */
public class OrgCompanyModel extends PickerModel implements Parcelable {

    /**
     * Leaves id and companyName null, so getPickerValue returns null until the fields are filled
     * from data.
     */
    public OrgCompanyModel() {
        super("");
    }

    @Override
    public String getPickerValue() {
        return companyName;
    }

    private String id;
    private String companyName;

    public String getId() {
        return id;
    }

    public String getCompanyName() {
        return companyName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The superclass writes its state first, so the Parcel constructor must call super(in) before
     * it reads id and companyName, in this same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.id);
        dest.writeString(this.companyName);
    }

    protected OrgCompanyModel(Parcel in) {
        super(in);
        this.id = in.readString();
        this.companyName = in.readString();
    }

    public static final Parcelable.Creator<OrgCompanyModel> CREATOR = new Parcelable.Creator<OrgCompanyModel>() {
        @Override
        public OrgCompanyModel createFromParcel(Parcel source) {
            return new OrgCompanyModel(source);
        }

        @Override
        public OrgCompanyModel[] newArray(int size) {
            return new OrgCompanyModel[size];
        }
    };
}

/*
 * Carries a single picker string and lets it travel in an Intent as a Parcelable, so
 * PickerActivity can receive a list of them and return the chosen one.
 */
package com.fennetro.core.activity.picker;

import android.os.Parcel;
import android.os.Parcelable;

public class PickerModel implements Parcelable {
    private String pickerValue;

    public PickerModel(String pickerValue) {
        this.pickerValue = pickerValue;
    }

    public void setPickerValue(String pickerValue) {
        this.pickerValue = pickerValue;
    }

    public String getPickerValue() {
        return pickerValue;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only pickerValue; the Parcel constructor reads it back in the same order, so any
        // added field must be written and read at matching positions in both.
        dest.writeString(this.pickerValue);
    }

    protected PickerModel(Parcel in) {
        this.pickerValue = in.readString();
    }

    public static final Parcelable.Creator<PickerModel> CREATOR = new Parcelable.Creator<PickerModel>() {
        @Override
        public PickerModel createFromParcel(Parcel source) {
            return new PickerModel(source);
        }

        @Override
        public PickerModel[] newArray(int size) {
            return new PickerModel[size];
        }
    };
}

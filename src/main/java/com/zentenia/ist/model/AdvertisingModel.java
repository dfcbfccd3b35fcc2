/*
 * Plain holder for a banner ad that can also travel between Android components as a Parcelable.
 * The Parcel constructor and writeToParcel must handle the four fields in the same order: title,
 * adImg, adType, adContent. The no-argument constructor leaves every field empty, because there
 * are no setters.
 */
package com.zentenia.ist.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Banner ad. adType 0 opens adContent as a web page, 1 shows it as rich text.
 */
public class AdvertisingModel implements Parcelable {
    private String title;
    private String adImg;
    private int adType;
    private String adContent;

    public String getTitle() {
        return title;
    }

    public String getAdImg() {
        return adImg;
    }

    public int getAdType() {
        return adType;
    }

    public String getAdContent() {
        return adContent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order is the contract with the Parcel constructor below, so a new field must be added
     * at the same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.adImg);
        dest.writeInt(this.adType);
        dest.writeString(this.adContent);
    }

    public AdvertisingModel() {
    }

    protected AdvertisingModel(Parcel in) {
        this.title = in.readString();
        this.adImg = in.readString();
        this.adType = in.readInt();
        this.adContent = in.readString();
    }

    public static final Parcelable.Creator<AdvertisingModel> CREATOR = new Parcelable.Creator<AdvertisingModel>() {
        @Override
        public AdvertisingModel createFromParcel(Parcel source) {
            return new AdvertisingModel(source);
        }

        @Override
        public AdvertisingModel[] newArray(int size) {
            return new AdvertisingModel[size];
        }
    };
}

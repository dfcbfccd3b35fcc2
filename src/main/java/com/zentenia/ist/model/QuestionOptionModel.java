/*
 * Answer option that carries both its content and its answer state across a Parcel. key and value
 * have only getters. select, right and error have setters that the app uses to mark the chosen
 * option and its outcome. All five fields are written to the Parcel, so these marks survive being
 * passed between screens.
 */
package com.zentenia.ist.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One option of a question: key ("A") and value (its text) come from the options JSON; select,
 * right and error are set by the app.
 */
public class QuestionOptionModel implements Parcelable {
    private String key;
    private String value;
    private boolean select;
    private boolean right;
    private boolean error;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isRight() {
        return right;
    }

    public void setRight(boolean right) {
        this.right = right;
    }

    public boolean isError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each boolean becomes one byte, 1 for true and 0 for false, written in the order select,
     * right, error. The reader turns any nonzero byte back into true.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.key);
        dest.writeString(this.value);
        dest.writeByte(this.select ? (byte) 1 : (byte) 0);
        dest.writeByte(this.right ? (byte) 1 : (byte) 0);
        dest.writeByte(this.error ? (byte) 1 : (byte) 0);
    }

    /**
     * Every flag starts false.
     */
    public QuestionOptionModel() {
    }

    protected QuestionOptionModel(Parcel in) {
        this.key = in.readString();
        this.value = in.readString();
        this.select = in.readByte() != 0;
        this.right = in.readByte() != 0;
        this.error = in.readByte() != 0;
    }

    public static final Parcelable.Creator<QuestionOptionModel> CREATOR = new Parcelable.Creator<QuestionOptionModel>() {
        @Override
        public QuestionOptionModel createFromParcel(Parcel source) {
            return new QuestionOptionModel(source);
        }

        @Override
        public QuestionOptionModel[] newArray(int size) {
            return new QuestionOptionModel[size];
        }
    };
}

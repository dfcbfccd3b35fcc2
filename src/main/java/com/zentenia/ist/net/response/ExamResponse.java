/*
 * Paper result that can travel in a Parcel. The pass flag is kept as the raw int, and isPass
 * treats only 1 as passed, so 0 or any other value reads as failed.
 */
package com.zentenia.ist.net.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Result of a handed-in paper: score and isPass (1 = passed).
 */
public class ExamResponse implements Parcelable {
    private String score;
    private int isPass;

    public String getScore() {
        return score;
    }

    public boolean isPass() {
        return isPass == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes score, then isPass; the Parcel constructor reads them back in this same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.score);
        dest.writeInt(this.isPass);
    }

    public ExamResponse() {
    }

    protected ExamResponse(Parcel in) {
        this.score = in.readString();
        this.isPass = in.readInt();
    }

    public static final Parcelable.Creator<ExamResponse> CREATOR = new Parcelable.Creator<ExamResponse>() {
        @Override
        public ExamResponse createFromParcel(Parcel source) {
            return new ExamResponse(source);
        }

        @Override
        public ExamResponse[] newArray(int size) {
            return new ExamResponse[size];
        }
    };
}

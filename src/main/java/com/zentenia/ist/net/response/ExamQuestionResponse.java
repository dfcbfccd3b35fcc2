/*
 * Holds one exam session as returned by the server: the exam result id, the question list and a
 * snapshot flag, and lets it move between Android components as a Parcelable. writeToParcel and
 * the Parcel constructor must handle the same three fields in the same order.
 */
package com.zentenia.ist.net.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.zentenia.ist.model.QuestionModel;

import java.util.ArrayList;

public class ExamQuestionResponse implements Parcelable {

    private String examResultId;//考试结果id
    private ArrayList<QuestionModel> examQuestions;//考试试题数组
    /**
     * Stored as an int, where 1 means a snapshot and 0 means not; isSnap() treats any value other
     * than 1 as false.
     */
    private int isSnap;//是否快照0：否，1：是

    public String getExamResultId() {
        return examResultId;
    }

    public void setExamResultId(String examResultId) {
        this.examResultId = examResultId;
    }

    public ArrayList<QuestionModel> getExamQuestions() {
        // Creates an empty list when none was set or parsed and keeps it, so callers can iterate
        // or add without a null check.
        if (examQuestions == null) examQuestions = new ArrayList<>();
        return examQuestions;
    }

    public void setExamQuestions(ArrayList<QuestionModel> examQuestions) {
        this.examQuestions = examQuestions;
    }

    public int getIsSnap() {
        return isSnap;
    }

    public boolean isSnap() {
        return isSnap == 1;
    }

    public void setIsSnap(int isSnap) {
        this.isSnap = isSnap;
    }

    public ExamQuestionResponse() {
    }

    @Override
    public String toString() {
        return "ExamQuestionResponse{" +
                "examResultId='" + examResultId + '\'' +
                ", examQuestions=" + examQuestions +
                ", isSnap=" + isSnap +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as string, typed list, int; the Parcel constructor reads in that order, and
        // changing one side alone shifts every later read.
        dest.writeString(this.examResultId);
        dest.writeTypedList(this.examQuestions);
        dest.writeInt(this.isSnap);
    }

    protected ExamQuestionResponse(Parcel in) {
        this.examResultId = in.readString();
        // Each question is rebuilt through QuestionModel.CREATOR; a null list written by
        // writeTypedList reads back as null, which getExamQuestions then replaces.
        this.examQuestions = in.createTypedArrayList(QuestionModel.CREATOR);
        this.isSnap = in.readInt();
    }

    public static final Parcelable.Creator<ExamQuestionResponse> CREATOR = new Parcelable.Creator<ExamQuestionResponse>() {
        @Override
        public ExamQuestionResponse createFromParcel(Parcel source) {
            return new ExamQuestionResponse(source);
        }

        @Override
        public ExamQuestionResponse[] newArray(int size) {
            return new ExamQuestionResponse[size];
        }
    };
}

/*
 * Holds one training session, its result id and question list, and passes it between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor move the two fields in the
 * same order, and Android uses CREATOR to rebuild instances.
 */
package com.zentenia.ist.net.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.zentenia.ist.model.QuestionModel;

import java.util.ArrayList;

public class TrainQuestionResponse implements Parcelable {

    private String trainResultId;//训练结果id
    private ArrayList<QuestionModel> trainQuestions;//训练试题数组

    public String getTrainResultId() {
        return trainResultId;
    }

    public void setTrainResultId(String trainResultId) {
        this.trainResultId = trainResultId;
    }

    public ArrayList<QuestionModel> getTrainQuestions() {
        // Creates and keeps an empty list when none is set, so a session with no questions yields
        // an empty list, not null.
        if (trainQuestions == null) trainQuestions = new ArrayList<>();
        return trainQuestions;
    }

    public void setTrainQuestions(ArrayList<QuestionModel> trainQuestions) {
        this.trainQuestions = trainQuestions;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as string then typed list, matching the constructor's reads; a new field has to
        // be appended on both sides.
        dest.writeString(this.trainResultId);
        dest.writeTypedList(this.trainQuestions);
    }

    public TrainQuestionResponse() {
    }

    protected TrainQuestionResponse(Parcel in) {
        this.trainResultId = in.readString();
        // A null list written above reads back as null; getTrainQuestions then supplies an empty
        // list.
        this.trainQuestions = in.createTypedArrayList(QuestionModel.CREATOR);
    }

    public static final Parcelable.Creator<TrainQuestionResponse> CREATOR = new Parcelable.Creator<TrainQuestionResponse>() {
        @Override
        public TrainQuestionResponse createFromParcel(Parcel source) {
            return new TrainQuestionResponse(source);
        }

        @Override
        public TrainQuestionResponse[] newArray(int size) {
            return new TrainQuestionResponse[size];
        }
    };

    @Override
    public String toString() {
        return "TrainQuestionResponse{" +
                "trainResultId='" + trainResultId + '\'' +
                ", trainQuestions=" + trainQuestions +
                '}';
    }
}

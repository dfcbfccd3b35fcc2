/*
 * Exam submission record whose questions and answers arrive as two JSON strings. getQuestionsList
 * parses both with Gson, pairs each question with the answer at the same index, marks them as
 * history and counts right and wrong ones into rightCount and errorCount. Those counts are only
 * set by getQuestionsList, so call it before reading them. The object moves between screens as a
 * Parcelable, and the counts are not parcelled.
 */
package com.zentenia.ist.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class ExamRecordModel implements Parcelable {
    private String id;
    private String userId;
    private String userAccount;
    private String jobId;
    private String jobName;
    private String score;//分数
    private String submitTime;
    /**
     * 题目为问题模型集合的序列化
     */
    private String questions;
    /**
     * 答案为字符串集合的序列化
     */
    private String answers;
    /**
     * Pass flag; isPass treats only 1 as passed.
     */
    private int isPass;

    /**************************计算属性，不参与传输******************************/
    //正确的题目数
    private int rightCount;
    //错误的题目数
    private int errorCount;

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

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }

    public String getQuestions() {
        return questions;
    }

    /**
     * Each call parses again and returns a new list, so edits to the returned questions are not
     * saved back into the questions string.
     */
    public List<QuestionModel> getQuestionsList() {
        List<QuestionModel> list;
        // Empty or null questions yields an empty list and leaves both counts untouched.
        if (TextUtils.isEmpty(questions)) {
            list = new ArrayList<>();
        } else {
            //需要对问题和答案合并来解析
            list = new Gson().fromJson(questions, new TypeToken<List<QuestionModel>>() {
            }.getType());
            // Gson returns null for JSON null, so the empty-list fallback keeps size() and get()
            // from failing.
            if (list == null) {
                list = new ArrayList<>();
            }
            // If answers is null Gson returns null, the fallback gives an empty list and every
            // question gets a null answer.
            List<String> answersList = new Gson().fromJson(answers, new TypeToken<List<String>>() {
            }.getType());
            if (answersList == null) {
                answersList = new ArrayList<>();
            }
            int size = list.size();
            // Reset on each parse so repeated calls don't add to earlier totals.
            rightCount = 0;
            errorCount = 0;
            for (int i = 0; i < size; i++) {
                QuestionModel qItem = list.get(i);
                qItem.setHistory(true);
                // A question past the end of answers, such as one left unanswered, has no answer.
                qItem.setMyAnswer(i < answersList.size() ? answersList.get(i) : null);//我的答案
                // If neither isRight nor isError holds, the question is in neither count; e.g.
                // three questions where isRight holds for one and isError for one give rightCount
                // 1 and errorCount 1.
                if (qItem.isRight()) {
                    rightCount++;
                } else if (qItem.isError()) {
                    errorCount++;
                }
            }
        }
        return list;
    }

    public void setQuestions(String questions) {
        this.questions = questions;
    }

    public String getAnswers() {
        return answers;
    }

    public void setAnswers(String answers) {
        this.answers = answers;
    }

    public int getIsPass() {
        return isPass;
    }

    public boolean isPass() {
        return isPass == 1;
    }

    public void setIsPass(int isPass) {
        this.isPass = isPass;
    }

    /**
     * Zero on a new or unparcelled instance until getQuestionsList runs.
     */
    public int getRightCount() {
        return rightCount;
    }

    public int getErrorCount() {
        return errorCount;
    }

    @Override
    public String toString() {
        return "ExamRecordModel{" +
                "id='" + id + '\'' +
                ", userId='" + userId + '\'' +
                ", userAccount='" + userAccount + '\'' +
                ", jobId='" + jobId + '\'' +
                ", jobName='" + jobName + '\'' +
                ", score=" + score +
                ", submitTime='" + submitTime + '\'' +
                ", questions='" + questions + '\'' +
                ", answers='" + answers + '\'' +
                ", isPass=" + isPass +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor; rightCount and errorCount are not written.
        dest.writeString(this.id);
        dest.writeString(this.userId);
        dest.writeString(this.userAccount);
        dest.writeString(this.jobId);
        dest.writeString(this.jobName);
        dest.writeString(this.score);
        dest.writeString(this.submitTime);
        dest.writeString(this.questions);
        dest.writeString(this.answers);
        dest.writeInt(this.isPass);
    }

    public ExamRecordModel() {
    }

    /**
     * Reads in writeToParcel's order; the counts start at 0 here.
     */
    protected ExamRecordModel(Parcel in) {
        this.id = in.readString();
        this.userId = in.readString();
        this.userAccount = in.readString();
        this.jobId = in.readString();
        this.jobName = in.readString();
        this.score = in.readString();
        this.submitTime = in.readString();
        this.questions = in.readString();
        this.answers = in.readString();
        this.isPass = in.readInt();
    }

    /**
     * Lets Android rebuild records from a Parcel, for example when one is passed as an intent
     * extra.
     */
    public static final Creator<ExamRecordModel> CREATOR = new Creator<ExamRecordModel>() {
        @Override
        public ExamRecordModel createFromParcel(Parcel source) {
            return new ExamRecordModel(source);
        }

        @Override
        public ExamRecordModel[] newArray(int size) {
            return new ExamRecordModel[size];
        }
    };
}

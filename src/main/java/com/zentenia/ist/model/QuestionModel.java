/*
 * Holds one exam question with the user's answer, and turns the JSON options string into option
 * objects that carry selection and right/wrong marks. getOptionsList builds and caches the option
 * list, marking each option against answer and myAnswer. getSelectAnswer and hasAnswer then read
 * selections from that cached list, so they see nothing until the list has been built. The
 * isHistory flag turns on isRight and isError, which compare the two answer strings as wholes. The
 * model moves between Android components as a Parcelable, and the cached list travels with the raw
 * fields.
 */
package com.zentenia.ist.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fennetro.core.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class QuestionModel implements Parcelable {
    private String id;
    private String userId;
    /**
     * 题目id
     */
    private String questionId;
    private String companyId;
    private String orgId;
    private String jobId;
    /**
     * 0: 单选题, 1: 多选题, 2: 判断题
     */
    private int type;
    private int level;
    private int score;
    /**
     * 选项
     */
    private String options;
    /**
     * 题目
     */
    private String title;
    /**
     * 答案
     */
    private String answer;
    /**
     * 用户选择的答案
     */
    private String myAnswer;

    /**
     * When false, isRight and isError both report false, whatever the answers hold.
     */
    private boolean isHistory;

    /**
     * Null means not yet built; it is filled by getOptionsList or restored from a parcel.
     */
    private List<QuestionOptionModel> optionsList;
    private int attachType;
    private String attach;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public int getType() {
        return type;
    }

    /**
     * Only type 1 counts; single-choice (0) and judgment (2) questions both return false.
     */
    public boolean isMultiple() {
        return type == 1;
    }

    public void setMultiple() {
    }

    /**
     * Any type other than 0, 1 or 2 yields an empty string.
     */
    public String getTypeStr() {
        String typeStr = "";
        switch (type) {
            case 0:
                typeStr = "单选题";
                break;
            case 1:
                typeStr = "多选题";
                break;
            case 2:
                typeStr = "判断题";
                break;
        }
        return typeStr;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getOptions() {
        return options;
    }

    /**
     * Parses the options JSON once and caches it, so later changes to options, answer or myAnswer
     * do not reach a list already built. Null or empty options give an empty list.
     */
    public List<QuestionOptionModel> getOptionsList() {
        if (optionsList == null) {
            optionsList = new Gson().fromJson(options, new TypeToken<List<QuestionOptionModel>>() {
            }.getType());
            // Null or empty options parse to null, which gives a question without options.
            if (optionsList == null) {
                optionsList = new ArrayList<>();
            }

            // Marking runs only when the list is first built, and only when both answers are
            // non-empty. Keys are matched as substrings: with myAnswer "A,C" and answer "A,B",
            // option A is marked right, C is marked error and B stays unmarked.
            if (!TextUtils.isEmpty(myAnswer) && !TextUtils.isEmpty(answer))
                for (QuestionOptionModel optionModel : optionsList) {
                    String key = optionModel.getKey();
                    if (myAnswer.contains(key)) {
                        if (answer.contains(key)) {
                            optionModel.setRight(true);
                        } else {
                            optionModel.setError(true);
                        }
                    }
                }
        }
        return optionsList;
    }

    public boolean hasAnswer() {
        // Depends on getSelectAnswer, so it reports false until getOptionsList has built the list.
        return !TextUtils.isEmpty(getSelectAnswer());
    }

    /**
     * Reads the optionsList field directly rather than through getOptionsList, so before the list
     * is built it returns an empty string. Otherwise it gathers the keys of the selected options
     * in list order and joins them with StringUtil.appendComma.
     */
    public String getSelectAnswer() {
        String answer = "";
        if (optionsList != null) {
            List<String> answerList = new ArrayList<>();
            for (QuestionOptionModel optionModel : optionsList) {
                if (optionModel.isSelect()) {
                    answerList.add(optionModel.getKey());
                }
            }
            answer = StringUtil.appendComma(answerList);
        }

        return answer;
    }

    public int getAttachType() {
        return attachType;
    }

    public void setAttachType(int attachType) {
        this.attachType = attachType;
    }

    public String getAttach() {
        return attach;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    public void setOptions(String options) {
        this.options = options;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAnswer() {
        return answer;
    }

    /**
     * A null or empty answer, or a null result from splitComma, gives a new empty list, so callers
     * never receive null.
     */
    public List<String> getAnswerList() {
        List<String> list = null;
        if (!TextUtils.isEmpty(answer)) {
            list = StringUtil.splitComma(answer);
        }
        if (list == null)
            list = new ArrayList<>();
        return list;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    /**
     * Compares whole strings, not key by key; for example, answer "A,B" against myAnswer "B,A"
     * counts as wrong here even though the same keys appear.
     */
    public boolean isRight() {
        return isHistory ? TextUtils.equals(answer, myAnswer) : false;
    }

    public boolean isError() {
        return isHistory && !TextUtils.equals(answer, myAnswer);
    }

    public void setHistory(boolean history) {
        isHistory = history;
    }

    public boolean isHistory() {
        return isHistory;
    }

    public String getMyAnswer() {
        return myAnswer;
    }

    public void setMyAnswer(String myAnswer) {
        this.myAnswer = myAnswer;
    }

    public QuestionModel() {
    }

    /**
     * Equality and hashCode use id alone, so two models with the same id but different answers or
     * selections count as equal, and a HashSet keeps only one of them.
     */
    @Override
    public boolean equals(Object o) {
        boolean result = false;
        if (this == o) {
            result = true;
            return result;
        }
        if (o == null || getClass() != o.getClass()) {
            return result;
        }

        QuestionModel that = (QuestionModel) o;

        result = this.id.equals(that.id);
        return result;
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return "QuestionModel{" +
                "id='" + id + '\'' +
                ", userId='" + userId + '\'' +
                ", questionId='" + questionId + '\'' +
                ", companyId='" + companyId + '\'' +
                ", orgId='" + orgId + '\'' +
                ", jobId='" + jobId + '\'' +
                ", type=" + type +
                ", level=" + level +
                ", score=" + score +
                ", options='" + options + '\'' +
                ", title='" + title + '\'' +
                ", answer='" + answer + '\'' +
                ", myAnswer='" + myAnswer + '\'' +
                ", isHistory=" + isHistory +
                ", optionsList=" + optionsList +
                ", attachType=" + attachType +
                ", attach='" + attach + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields must be written in exactly the order the Parcel constructor reads them, so adding or
     * moving a field needs the same change in both places.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.userId);
        dest.writeString(this.questionId);
        dest.writeString(this.companyId);
        dest.writeString(this.orgId);
        dest.writeString(this.jobId);
        dest.writeInt(this.type);
        dest.writeInt(this.level);
        dest.writeInt(this.score);
        dest.writeString(this.options);
        dest.writeString(this.title);
        dest.writeString(this.answer);
        dest.writeString(this.myAnswer);
        dest.writeByte(this.isHistory ? (byte) 1 : (byte) 0);
        // A restored copy keeps the cached option list instead of reparsing options. A null list
        // is read back as null and gets rebuilt on the next getOptionsList call.
        dest.writeTypedList(this.optionsList);
        dest.writeInt(this.attachType);
        dest.writeString(this.attach);
    }

    protected QuestionModel(Parcel in) {
        this.id = in.readString();
        this.userId = in.readString();
        this.questionId = in.readString();
        this.companyId = in.readString();
        this.orgId = in.readString();
        this.jobId = in.readString();
        this.type = in.readInt();
        this.level = in.readInt();
        this.score = in.readInt();
        this.options = in.readString();
        this.title = in.readString();
        this.answer = in.readString();
        this.myAnswer = in.readString();
        // isHistory crosses the parcel as a single byte: 1 for true, 0 for false.
        this.isHistory = in.readByte() != 0;
        this.optionsList = in.createTypedArrayList(QuestionOptionModel.CREATOR);
        this.attachType = in.readInt();
        this.attach = in.readString();
    }

    /**
     * Lets Android rebuild models from a parcel through the protected constructor.
     */
    public static final Parcelable.Creator<QuestionModel> CREATOR = new Parcelable.Creator<QuestionModel>() {
        @Override
        public QuestionModel createFromParcel(Parcel source) {
            return new QuestionModel(source);
        }

        @Override
        public QuestionModel[] newArray(int size) {
            return new QuestionModel[size];
        }
    };
}

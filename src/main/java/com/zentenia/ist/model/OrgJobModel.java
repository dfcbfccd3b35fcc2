/*
 * Holds one job entry for a PickerModel-based picker, with exam and payment fields kept as
 * received, and carries it through an Android Parcel. getPickerValue returns jobName for display.
 * The price and examCoin strings stay as text, and getPriceValue and getExamCoinValue convert them
 * to doubles on demand. writeToParcel and the Parcel constructor pass the parent's part to
 * PickerModel first. They then use one shared field order with matching types.
 */
package com.zentenia.ist.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fennetro.core.activity.picker.PickerModel;

public class OrgJobModel extends PickerModel implements Parcelable {

    public OrgJobModel() {
        super("");
    }

    public OrgJobModel(String pickerValue) {
        super(pickerValue);
    }

    /**
     * Returns null until jobName is set or read from a parcel, whatever value was given to the
     * constructor.
     */
    @Override
    public String getPickerValue() {
        return jobName;
    }

    private String id;
    private String jobId;
    private String orgId;
    private String jobName;
    private String examCoin;
    private long examTime;
    private long examTimes;
    private int validDay;
    private int jobTrainTime;
    private int isPay;
    private String price;
    private String credentials;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public int getJobTrainTime() {
        return jobTrainTime;
    }

    public void setJobTrainTime(int jobTrainTime) {
        this.jobTrainTime = jobTrainTime;
    }

    public String getCredentials() {
        return credentials;
    }

    public void setCredentials(String credentials) {
        this.credentials = credentials;
    }

    public String getExamCoin() {
        return examCoin;
    }

    /**
     * An empty or null examCoin yields 0. Any other text goes to Double.parseDouble, so "12.5"
     * gives 12.5, while text such as "abc" throws NumberFormatException to the caller. The string
     * is parsed again on every call.
     */
    public double getExamCoinValue() {
        return TextUtils.isEmpty(examCoin) ? 0 : Double.parseDouble(examCoin);
    }

    public void setExamCoin(String examCoin) {
        this.examCoin = examCoin;
    }

    public long getExamTime() {
        return examTime;
    }

    public void setExamTime(long examTime) {
        this.examTime = examTime;
    }

    public long getExamTimes() {
        return examTimes;
    }

    public void setExamTimes(long examTimes) {
        this.examTimes = examTimes;
    }

    public int getValidDay() {
        return validDay;
    }

    public void setValidDay(int validDay) {
        this.validDay = validDay;
    }

    public int getIsPay() {
        return isPay;
    }

    public void setIsPay(int isPay) {
        this.isPay = isPay;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Follows the same rule as getExamCoinValue: a null or empty price gives 0, and non-numeric
     * text throws NumberFormatException.
     */
    public double getPriceValue() {
        return TextUtils.isEmpty(price) ? 0 : Double.parseDouble(price);
    }

    public void setPrice(String price) {
        this.price = price;
    }

    @Override
    public String toString() {
        // jobId is the one field not printed here, though it is written to and read from the
        // parcel.
        return "OrgJobModel{" +
                "id='" + id + '\'' +
                ", orgId='" + orgId + '\'' +
                ", jobName='" + jobName + '\'' +
                ", examCoin=" + examCoin +
                ", examTime=" + examTime +
                ", examTimes=" + examTimes +
                ", validDay=" + validDay +
                ", jobTrainTime=" + jobTrainTime +
                ", isPay=" + isPay +
                ", price='" + price + '\'' +
                ", credentials='" + credentials + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // examTime and examTimes are written as longs and the other numbers as ints.
        // OrgJobModel(Parcel) must read each with the matching readLong or readInt in this exact
        // order, or every later value is misread.
        super.writeToParcel(dest, flags);
        dest.writeString(this.id);
        dest.writeString(this.jobId);
        dest.writeString(this.orgId);
        dest.writeString(this.jobName);
        dest.writeString(this.examCoin);
        dest.writeLong(this.examTime);
        dest.writeLong(this.examTimes);
        dest.writeInt(this.validDay);
        dest.writeInt(this.jobTrainTime);
        dest.writeInt(this.isPay);
        dest.writeString(this.price);
        dest.writeString(this.credentials);
    }

    protected OrgJobModel(Parcel in) {
        // super(in) must run first so PickerModel reads back what its writeToParcel wrote before
        // the job fields.
        super(in);
        this.id = in.readString();
        this.jobId = in.readString();
        this.orgId = in.readString();
        this.jobName = in.readString();
        this.examCoin = in.readString();
        this.examTime = in.readLong();
        this.examTimes = in.readLong();
        this.validDay = in.readInt();
        this.jobTrainTime = in.readInt();
        this.isPay = in.readInt();
        this.price = in.readString();
        this.credentials = in.readString();
    }

    /**
     * Android finds this public static CREATOR by name to rebuild OrgJobModel instances and typed
     * arrays of them.
     */
    public static final Parcelable.Creator<OrgJobModel> CREATOR = new Parcelable.Creator<OrgJobModel>() {
        @Override
        public OrgJobModel createFromParcel(Parcel source) {
            return new OrgJobModel(source);
        }

        @Override
        public OrgJobModel[] newArray(int size) {
            return new OrgJobModel[size];
        }
    };
}

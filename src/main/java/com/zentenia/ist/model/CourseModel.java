/*
 * Course record filled from server data and passed between screens as a Parcelable intent extra.
 * Besides plain fields it derives display values: a numeric price, a shortened view count, flag
 * checks and whether a video exists. writeToParcel and the Parcel constructor must write and read
 * the same fields in the same order and types, or every field after a mismatch is read wrongly.
 */
package com.zentenia.ist.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fennetro.core.util.StringUtil;
import com.fennetro.core.util.TimeUtil;

public class CourseModel implements Parcelable {

    /**
     * Used as the key when reporting reads to CourseApi.
     */
    private String id;
    private String companyId;
    private String orgId;
    private String jobId;

    private String title;

    private String createTime;
    private int readQuantity;//阅读量(观看次数)
    private String cover;

    private int type;//课程类型

    /**
     * 视频时长
     */
    private int duration;

    /**
     * 视频地址
     */
    private String videoUrl;

    //是否精选课程
    private int isBoutique;

    //是否热门课程
    private int isHot;

    /**
     * Kept as text; getPriceValue turns it into a number for the free or paid check.
     */
    private String price;//课程价格
    private int payQuantity;//购买数量

    private String content;//课程内容

    private String trainRecordId;
    private int finishDuration;//完成的时长

    /**
     * 是否已购买
     */
    private boolean pay;

    /**
     * 是否学习完成
     */
    private boolean finish;

    /**
     * 购买时间
     */
    private String payTime;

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreateTime() {
        return createTime;
    }

    /**
     * Formats createTime for display through TimeUtil; the raw string stays in createTime.
     */
    public String getCreateTimeStr() {
        return TimeUtil.formatDisplayTime(createTime, null);
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getReadQuantity() {
        return readQuantity;
    }

    public void setReadQuantity(int readQuantity) {
        this.readQuantity = readQuantity;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getIsBoutique() {
        return isBoutique;
    }

    /**
     * Only the value 1 counts as true; 0, 2 or any other value is false.
     */
    public boolean isBoutique() {
        return isBoutique == 1;
    }

    public void setIsBoutique(int isBoutique) {
        this.isBoutique = isBoutique;
    }

    public int getIsHot() {
        return isHot;
    }

    /**
     * Same rule as isBoutique: only 1 means hot.
     */
    public boolean isHot() {
        return isHot == 1;
    }

    public void setIsHot(int isHot) {
        this.isHot = isHot;
    }

    public String getPrice() {
        return price;
    }

    /**
     * A null or empty price gives 0, which GlobalUtil.courseDetail treats as free; "12.50" gives
     * 12.5. Non-numeric text makes Double.parseDouble throw NumberFormatException.
     */
    public double getPriceValue() {
        return TextUtils.isEmpty(price) ? 0 : Double.parseDouble(price);
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getPayQuantity() {
        return payQuantity;
    }

    public void setPayQuantity(int payQuantity) {
        this.payQuantity = payQuantity;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTrainRecordId() {
        return trainRecordId;
    }

    public void setTrainRecordId(String trainRecordId) {
        this.trainRecordId = trainRecordId;
    }

    public int getFinishDuration() {
        return finishDuration;
    }

    public void setFinishDuration(int finishDuration) {
        this.finishDuration = finishDuration;
    }

    /**
     * Read by GlobalUtil.courseDetail together with getPriceValue to decide between the pay dialog
     * and the detail screen.
     */
    public boolean isPay() {
        return pay;
    }

    /**
     * Called with true after a successful purchase so the next courseDetail call opens the course.
     */
    public void setPay(boolean pay) {
        this.pay = pay;
    }

    public boolean isFinish() {
        return finish;
    }

    public void setFinish(boolean finish) {
        this.finish = finish;
    }

    /**
     * From 10000 up the count is divided by 10000.0 and passed to StringUtil.setScale2 with 1,
     * then 万 is appended; e.g. 12345 becomes setScale2(1.2345, 1) + "万".
     */
    public String getReadQuantityStr() {
        // Below 10000 the raw number is shown, e.g. 9999.
        return readQuantity >= 10000 ? StringUtil.setScale2((readQuantity / 10000.0), 1) + "万" : readQuantity + "";
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    /**
     * A course counts as video only when videoUrl is non-null and non-empty.
     */
    public boolean isVideoCourse() {
        return !TextUtils.isEmpty(videoUrl);
    }

    @Override
    public String toString() {
        // Lists every field, including content, for logging.
        return "CourseModel{" +
                "id='" + id + '\'' +
                ", companyId='" + companyId + '\'' +
                ", orgId='" + orgId + '\'' +
                ", jobId='" + jobId + '\'' +
                ", title='" + title + '\'' +
                ", createTime='" + createTime + '\'' +
                ", readQuantity=" + readQuantity +
                ", cover='" + cover + '\'' +
                ", type=" + type +
                ", duration=" + duration +
                ", videoUrl='" + videoUrl + '\'' +
                ", isBoutique=" + isBoutique +
                ", isHot=" + isHot +
                ", price='" + price + '\'' +
                ", payQuantity=" + payQuantity +
                ", content='" + content + '\'' +
                ", trainRecordId='" + trainRecordId + '\'' +
                ", finishDuration=" + finishDuration +
                ", pay=" + pay +
                ", finish=" + finish +
                ", payTime='" + payTime + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here defines the parcel layout; the Parcel constructor reads it back in
        // exactly this order, strings and ints alike.
        dest.writeString(this.id);
        dest.writeString(this.companyId);
        dest.writeString(this.orgId);
        dest.writeString(this.jobId);
        dest.writeString(this.title);
        dest.writeString(this.createTime);
        dest.writeInt(this.readQuantity);
        dest.writeString(this.cover);
        dest.writeInt(this.type);
        dest.writeInt(this.duration);
        dest.writeString(this.videoUrl);
        dest.writeInt(this.isBoutique);
        dest.writeInt(this.isHot);
        dest.writeString(this.price);
        dest.writeInt(this.payQuantity);
        dest.writeString(this.content);
        dest.writeString(this.trainRecordId);
        dest.writeInt(this.finishDuration);
        // Booleans are stored as one byte each, 1 for true and 0 for false.
        dest.writeByte(this.pay ? (byte) 1 : (byte) 0);
        dest.writeByte(this.finish ? (byte) 1 : (byte) 0);
        dest.writeString(this.payTime);
    }

    /**
     * Leaves every field at null, 0 or false until setters fill it.
     */
    public CourseModel() {
    }

    /**
     * Must mirror writeToParcel line for line; adding a field means adding it at the same position
     * in both.
     */
    protected CourseModel(Parcel in) {
        this.id = in.readString();
        this.companyId = in.readString();
        this.orgId = in.readString();
        this.jobId = in.readString();
        this.title = in.readString();
        this.createTime = in.readString();
        this.readQuantity = in.readInt();
        this.cover = in.readString();
        this.type = in.readInt();
        this.duration = in.readInt();
        this.videoUrl = in.readString();
        this.isBoutique = in.readInt();
        this.isHot = in.readInt();
        this.price = in.readString();
        this.payQuantity = in.readInt();
        this.content = in.readString();
        this.trainRecordId = in.readString();
        this.finishDuration = in.readInt();
        // Any non-zero byte reads as true, matching the 1 written for true.
        this.pay = in.readByte() != 0;
        this.finish = in.readByte() != 0;
        this.payTime = in.readString();
    }

    /**
     * Android uses this to rebuild CourseModel objects from a Parcel, e.g. when an activity reads
     * the xx_key_intent extra; newArray gives typed arrays of the given size.
     */
    public static final Creator<CourseModel> CREATOR = new Creator<CourseModel>() {
        @Override
        public CourseModel createFromParcel(Parcel source) {
            return new CourseModel(source);
        }

        @Override
        public CourseModel[] newArray(int size) {
            return new CourseModel[size];
        }
    };
}

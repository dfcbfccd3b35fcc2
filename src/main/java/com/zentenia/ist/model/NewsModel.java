/*
 * Holds one news item and turns its raw fields into display text. The item is filled by its
 * setters or rebuilt from an Android Parcel. The int type and isHot codes, the img JSON string and
 * the raw view count are stored exactly as received. getTypeStr, isHot, getImgs and
 * getViewTimesStr convert them into a label, a flag, a URL list and a short count. They do this on
 * every call and cache nothing. writeToParcel and the Parcel constructor share one fixed field
 * order, and CREATOR relies on it to rebuild instances.
 */
package com.zentenia.ist.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fennetro.core.util.StringUtil;
import com.fennetro.core.util.TimeUtil;

import java.util.ArrayList;

public class NewsModel implements Parcelable {

    private String id;
    private String companyId;
    private String orgId;
    private String title;
    /**
     * 0 -> 行业资讯
     * 1 -> 法律法规
     * 2 -> 学习方法
     * 3 -> 常见问题
     * 4 -> 考试范围
     * 5 -> 答题技巧
     */
    private int type;
    /**
     * 1 -> 热点
     */
    private int isHot;

    private String img;

    private String createTime;
    private String endTime;
    private int isValid;
    private int status;

    private String content;
    private int contentType;

    private int viewTimes;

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    /**
     * Maps the type code to the label listed in the type field comment. Any code outside 0 to 5,
     * including negatives, falls to default and returns null, so callers that display the result
     * must handle null.
     */
    public String getTypeStr(){
        String temp = null;
        switch (type){
            case 0:
                temp = "行业资讯";
                break;
            case 1:
                temp = "法律法规";
                break;
            case 2:
                temp = "学习方法";
                break;
            case 3:
                temp = "常见问题";
                break;
            case 4:
                temp = "考试范围";
                break;
            case 5:
                temp = "答题技巧";
                break;
            default:
                break;
        }
        return temp;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIsHot() {
        return isHot;
    }

    /**
     * Only the exact value 1 counts as hot; 0, 2 or any other stored value gives false.
     */
    public boolean isHot(){
        return 1 == isHot;
    }

    public void setIsHot(int isHot) {
        this.isHot = isHot;
    }

    public String getImg() {
        return img;
    }

    /**
     * img holds a JSON array of image URLs.
     */
    public ArrayList<String> getImgs(){
        // A null or empty img returns a fresh empty list without calling Gson. Otherwise a new
        // Gson parses the string as a JSON array on each call, so editing the returned list leaves
        // img unchanged. Text that is not valid JSON makes Gson throw a JsonSyntaxException.
        return TextUtils.isEmpty(img)
                ? new ArrayList<>()
                : new Gson().fromJson(img, new TypeToken<ArrayList<String>>(){}.getType());
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreateTimeStr() {
        // Formatting is left entirely to TimeUtil.formatDisplayTime with the raw createTime;
        // nothing here checks the string first.
        return TimeUtil.formatDisplayTime(createTime, null);
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getIsValid() {
        return isValid;
    }

    public void setIsValid(int isValid) {
        this.isValid = isValid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public int getViewTimes() {
        return viewTimes;
    }

    /**
     * Counts under 10000 print as plain digits, e.g. 9999 gives "9999". From 10000 up the count is
     * shown in units of 万 with one decimal, e.g. 25000 gives "2.5万".
     */
    public String getViewTimesStr(){
        // Dividing by 10000.0 keeps the fraction. For 25000, int division by 10000 would give 2,
        // while division by 10000.0 gives 2.5 before it goes to StringUtil.setScale2 with scale 1.
        // Any value below 10000, negatives included, takes the plain-digits branch.
        return viewTimes >= 10000 ?
                StringUtil.setScale2(viewTimes / 10000.0, 1) + "万" : viewTimes + "";
    }

    public void setViewTimes(int viewTimes) {
        this.viewTimes = viewTimes;
    }

    @Override
    public String toString() {
        // Prints every field, including the full content text and the raw img JSON, so the output
        // can be long.
        return "NewsModel{" +
                "id='" + id + '\'' +
                ", companyId='" + companyId + '\'' +
                ", orgId='" + orgId + '\'' +
                ", title='" + title + '\'' +
                ", type=" + type +
                ", isHot=" + isHot +
                ", img='" + img + '\'' +
                ", createTime='" + createTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", isValid=" + isValid +
                ", status=" + status +
                ", content='" + content + '\'' +
                ", contentType=" + contentType +
                ", viewTimes=" + viewTimes +
                '}';
    }

    public NewsModel() {
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors; every value written is a
        // String or an int.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel values carry no names, so this write order must match the read order in
        // NewsModel(Parcel) field for field. A new field must go in at the same position in both,
        // or every later read shifts onto the wrong value.
        dest.writeString(this.id);
        dest.writeString(this.companyId);
        dest.writeString(this.orgId);
        dest.writeString(this.title);
        dest.writeInt(this.type);
        dest.writeInt(this.isHot);
        dest.writeString(this.img);
        dest.writeString(this.createTime);
        dest.writeString(this.endTime);
        dest.writeInt(this.isValid);
        dest.writeInt(this.status);
        dest.writeString(this.content);
        dest.writeInt(this.contentType);
        dest.writeInt(this.viewTimes);
    }

    /**
     * Reads fields back in exactly the order writeToParcel wrote them. For example, if isHot were
     * read before type, a hot item of type 2 would come back with type 1 and isHot 2.
     */
    protected NewsModel(Parcel in) {
        this.id = in.readString();
        this.companyId = in.readString();
        this.orgId = in.readString();
        this.title = in.readString();
        this.type = in.readInt();
        this.isHot = in.readInt();
        this.img = in.readString();
        this.createTime = in.readString();
        this.endTime = in.readString();
        this.isValid = in.readInt();
        this.status = in.readInt();
        this.content = in.readString();
        this.contentType = in.readInt();
        this.viewTimes = in.readInt();
    }

    /**
     * Android looks up this public static CREATOR field by name to rebuild NewsModel instances.
     * createFromParcel delegates to the protected Parcel constructor, and newArray returns a typed
     * array of the requested size with null slots.
     */
    public static final Parcelable.Creator<NewsModel> CREATOR = new Parcelable.Creator<NewsModel>() {
        @Override
        public NewsModel createFromParcel(Parcel source) {
            return new NewsModel(source);
        }

        @Override
        public NewsModel[] newArray(int size) {
            return new NewsModel[size];
        }
    };
}

/*
 * Record of one user's study of a course, held as plain fields with the course itself nested in
 * trainCourse. Unlike CourseModel it does not implement Parcelable.
 */
package com.zentenia.ist.model;

import com.fennetro.core.util.TimeUtil;

public class CourseStudyModel {
    private String id;
    private String userId;
    private String courseId;
    /**
     * Study time stored as a plain int, separate from the nested course's own duration.
     */
    private int duration;
    private int isFinish;
    private String createTime;

    private CourseModel trainCourse;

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

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getIsFinish() {
        return isFinish;
    }

    /**
     * Only isFinish == 1 counts as finished; any other value, including 2, is false.
     */
    public boolean isFinish() {
        return isFinish == 1;
    }

    public void setIsFinish(int isFinish) {
        this.isFinish = isFinish;
    }

    public String getCreateTime() {
        return createTime;
    }

    /**
     * Formats createTime through TimeUtil the same way CourseModel does.
     */
    public String getCreateTimeStr() {
        return TimeUtil.formatDisplayTime(createTime, null);
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public CourseModel getTrainCourse() {
        return trainCourse;
    }

    public void setTrainCourse(CourseModel trainCourse) {
        this.trainCourse = trainCourse;
    }

    @Override
    public String toString() {
        // Includes the nested course's own toString, or null when no course is set.
        return "CourseStudyModel{" +
                "id='" + id + '\'' +
                ", userId='" + userId + '\'' +
                ", courseId='" + courseId + '\'' +
                ", duration=" + duration +
                ", isFinish=" + isFinish +
                ", createTime='" + createTime + '\'' +
                ", trainCourse=" + trainCourse +
                '}';
    }
}

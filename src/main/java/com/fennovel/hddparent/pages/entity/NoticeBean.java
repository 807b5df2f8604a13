/*
 * Represents one notice as seven strings and moves it between components as a Parcelable.
 * writeToParcel and the parcel constructor handle the fields in the same order, from title through
 * createTime.
 */
package com.fennovel.hddparent.pages.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A class notice or homework item.
 */
public class NoticeBean implements Parcelable {

    private String title;
    private String courseName;
    private String teacherName;
    private String content;
    private String className;
    /**
     * May be null; null survives the parcel, because writeString accepts null and readString
     * returns it.
     */
    private String photoAddr;
    /**
     * Stored as text; no date parsing happens here.
     */
    private String createTime;

    public NoticeBean() {
    }

    protected NoticeBean(Parcel in) {
        title = in.readString();
        courseName = in.readString();
        teacherName = in.readString();
        content = in.readString();
        className = in.readString();
        photoAddr = in.readString();
        createTime = in.readString();
    }

    public String getTitle() {
        return title;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getContent() {
        return content;
    }

    public String getClassName() {
        return className;
    }

    public String getPhotoAddr() {
        return photoAddr;
    }

    public String getCreateTime() {
        return createTime;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Seven strings in a fixed sequence with no names. Inserting a field in the middle on one
        // side only would shift every later value.
        dest.writeString(title);
        dest.writeString(courseName);
        dest.writeString(teacherName);
        dest.writeString(content);
        dest.writeString(className);
        dest.writeString(photoAddr);
        dest.writeString(createTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NoticeBean> CREATOR = new Creator<NoticeBean>() {
        @Override
        public NoticeBean createFromParcel(Parcel in) {
            return new NoticeBean(in);
        }

        @Override
        public NoticeBean[] newArray(int size) {
            return new NoticeBean[size];
        }
    };
}

/*
 * Tracks one week day in a picker with three independent, mutable boolean flags, and passes it
 * between components as a Parcelable. Each flag is written as one byte and read back in the same
 * order: checked, enable, then select.
 */
package com.fennovel.hddparent.pages.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A week day in the repeat picker: enabled, preselected and checked flags.
 */
public class RepeatBean implements Parcelable {

    private String day;
    private boolean checked;
    private boolean enable;
    private boolean select;

    public RepeatBean() {
    }

    protected RepeatBean(Parcel in) {
        day = in.readString();
        // Any nonzero byte reads as true; the writer only ever emits 1 or 0.
        checked = in.readByte() != 0;
        enable = in.readByte() != 0;
        select = in.readByte() != 0;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(day);
        // The flag order must stay checked, enable, select to match the parcel constructor, or the
        // flags would be swapped on read.
        dest.writeByte(checked ? (byte) 1 : (byte) 0);
        dest.writeByte(enable ? (byte) 1 : (byte) 0);
        dest.writeByte(select ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RepeatBean> CREATOR = new Creator<RepeatBean>() {
        @Override
        public RepeatBean createFromParcel(Parcel in) {
            return new RepeatBean(in);
        }

        @Override
        public RepeatBean[] newArray(int size) {
            return new RepeatBean[size];
        }
    };
}

/*
 * Represents a device offered for binding and carries it between Android components as a
 * Parcelable. The parcel constructor reads the fields in the same order writeToParcel writes them.
 * Identity rests on the IMEI alone, so name, photo and the bind flag do not affect equals or
 * hashCode.
 */
package com.fennovel.hddparent.pages.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * A device of the admin, flagged when the given phone is already bound to it.
 */
public class BindDeviceBean implements Parcelable {

    private String imei;
    private String name;
    private String photoAddr;
    private boolean isBind;

    public BindDeviceBean() {
    }

    protected BindDeviceBean(Parcel in) {
        imei = in.readString();
        name = in.readString();
        photoAddr = in.readString();
        // A boolean is stored as one byte; any nonzero byte reads back as true, which matches the
        // 1 written for true.
        isBind = in.readByte() != 0;
    }

    public String getImei() {
        return imei;
    }

    public String getName() {
        return name;
    }

    public String getPhotoAddr() {
        return photoAddr;
    }

    public boolean isBind() {
        return isBind;
    }

    /**
     * Two beans are the same device when their IMEIs match, so selections survive a parcel round trip.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BindDeviceBean)) {
            return false;
        }
        // Two beans whose IMEIs are both null also count as equal, because Objects.equals treats
        // two nulls as equal.
        return Objects.equals(imei, ((BindDeviceBean) o).imei);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(imei);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the parcel constructor; a new field has to go in at the same
        // position on both sides.
        dest.writeString(imei);
        dest.writeString(name);
        dest.writeString(photoAddr);
        dest.writeByte(isBind ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BindDeviceBean> CREATOR = new Creator<BindDeviceBean>() {
        @Override
        public BindDeviceBean createFromParcel(Parcel in) {
            return new BindDeviceBean(in);
        }

        @Override
        public BindDeviceBean[] newArray(int size) {
            return new BindDeviceBean[size];
        }
    };
}

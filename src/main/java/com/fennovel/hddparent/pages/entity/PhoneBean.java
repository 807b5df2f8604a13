/*
 * A name and phone pair that can be edited through setters and passed between components as a
 * Parcelable. It writes name and then phone, the order the parcel constructor reads them.
 */
package com.fennovel.hddparent.pages.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A name and phone number pair of a device phone list.
 */
public class PhoneBean implements Parcelable {

    private String name;
    /**
     * Kept as a string, so leading zeros and symbols in the number stay intact.
     */
    private String phone;

    public PhoneBean() {
    }

    protected PhoneBean(Parcel in) {
        name = in.readString();
        phone = in.readString();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The setters may leave either value null; writeString accepts null and readString returns
        // it as null.
        dest.writeString(name);
        dest.writeString(phone);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PhoneBean> CREATOR = new Creator<PhoneBean>() {
        @Override
        public PhoneBean createFromParcel(Parcel in) {
            return new PhoneBean(in);
        }

        @Override
        public PhoneBean[] newArray(int size) {
            return new PhoneBean[size];
        }
    };
}

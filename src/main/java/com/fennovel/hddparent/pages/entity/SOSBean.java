/*
 * Holds an SOS position with its address and time; it is fully mutable through setters and can be
 * passed as a Parcelable. The two coordinates go first as doubles, then address and pushTime as
 * strings. The parcel constructor reads them in that same order.
 */
package com.fennovel.hddparent.pages.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An SOS alarm shown on the map: position, address and push time.
 */
public class SOSBean implements Parcelable {

    /**
     * Doubles default to 0.0, so an unset position reads as 0,0 rather than as absent.
     */
    private double lat;
    private double lng;
    private String address;
    private String pushTime;

    public SOSBean() {
    }

    protected SOSBean(Parcel in) {
        lat = in.readDouble();
        lng = in.readDouble();
        address = in.readString();
        pushTime = in.readString();
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPushTime() {
        return pushTime;
    }

    public void setPushTime(String pushTime) {
        this.pushTime = pushTime;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writing lng before lat here without changing the constructor would swap the coordinates
        // on read.
        dest.writeDouble(lat);
        dest.writeDouble(lng);
        dest.writeString(address);
        dest.writeString(pushTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SOSBean> CREATOR = new Creator<SOSBean>() {
        @Override
        public SOSBean createFromParcel(Parcel in) {
            return new SOSBean(in);
        }

        @Override
        public SOSBean[] newArray(int size) {
            return new SOSBean[size];
        }
    };
}

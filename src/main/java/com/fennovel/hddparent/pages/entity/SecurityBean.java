/*
 * Carries one zone and passes it between components as a Parcelable. Four strings are written
 * first, then two doubles and the int zoom. The parcel constructor reads them in exactly that
 * order.
 */
package com.fennovel.hddparent.pages.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A custom danger zone of the device: its name, centre (Baidu coordinates), radius in metres and map zoom.
 */
public class SecurityBean implements Parcelable {

    /**
     * Included in the parcel, so a zone passed to another component still carries its id.
     */
    private String geozoneId;
    private String geozoneName;
    /**
     * Stored as text even though it holds metres, so it has to be parsed before any numeric use.
     */
    private String radius;
    private String address;
    private double lat;
    private double lng;
    /**
     * An int zoom level that defaults to 0 when not supplied.
     */
    private int scale;

    public SecurityBean() {
    }

    protected SecurityBean(Parcel in) {
        geozoneId = in.readString();
        geozoneName = in.readString();
        radius = in.readString();
        address = in.readString();
        lat = in.readDouble();
        lng = in.readDouble();
        scale = in.readInt();
    }

    public String getGeozoneId() {
        return geozoneId;
    }

    public String getGeozoneName() {
        return geozoneName;
    }

    public String getRadius() {
        return radius;
    }

    public String getAddress() {
        return address;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public int getScale() {
        return scale;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings first, then doubles, then the int; the parcel constructor relies on this exact
        // order.
        dest.writeString(geozoneId);
        dest.writeString(geozoneName);
        dest.writeString(radius);
        dest.writeString(address);
        dest.writeDouble(lat);
        dest.writeDouble(lng);
        dest.writeInt(scale);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SecurityBean> CREATOR = new Creator<SecurityBean>() {
        @Override
        public SecurityBean createFromParcel(Parcel in) {
            return new SecurityBean(in);
        }

        @Override
        public SecurityBean[] newArray(int size) {
            return new SecurityBean[size];
        }
    };
}

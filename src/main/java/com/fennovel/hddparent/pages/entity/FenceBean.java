/*
 * Holds one fence and moves it between components as a Parcelable, together with its nested list
 * of vertices. The parcel constructor and writeToParcel handle the same eight fields in the same
 * order. The vertex list relies on PointBean's own CREATOR and writeToParcel, which read and write
 * latitude and then longitude.
 */
package com.fennovel.hddparent.pages.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A school fence: a circle (centre, radius) or a polygon (point list), with map scale.
 */
public class FenceBean implements Parcelable {

    private String type;
    private String geozoneName;
    private String address;
    /**
     * The radius is text, so callers have to parse it before using it as a distance.
     */
    private String radius;
    private double latitude;
    private double longitude;
    private int scale;
    private List<PointBean> point;

    public FenceBean() {
    }

    protected FenceBean(Parcel in) {
        type = in.readString();
        geozoneName = in.readString();
        address = in.readString();
        radius = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
        scale = in.readInt();
        // createTypedArrayList returns null when writeTypedList was given a null list, so point
        // can still be null after a round trip, for example for a circle fence.
        point = in.createTypedArrayList(PointBean.CREATOR);
    }

    public String getType() {
        return type;
    }

    public String getGeozoneName() {
        return geozoneName;
    }

    public String getAddress() {
        return address;
    }

    public String getRadius() {
        return radius;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getScale() {
        return scale;
    }

    public List<PointBean> getPoint() {
        return point;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(geozoneName);
        dest.writeString(address);
        dest.writeString(radius);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeInt(scale);
        // Writes a size header and then each vertex through its own writeToParcel; a null list is
        // written as a marker that reads back as null.
        dest.writeTypedList(point);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FenceBean> CREATOR = new Creator<FenceBean>() {
        @Override
        public FenceBean createFromParcel(Parcel in) {
            return new FenceBean(in);
        }

        @Override
        public FenceBean[] newArray(int size) {
            return new FenceBean[size];
        }
    };

    /**
     * One polygon vertex of the fence.
     */
    public static class PointBean implements Parcelable {

        /**
         * Vertex coordinates as doubles. Latitude then longitude is the order that both the parcel
         * constructor and writeToParcel depend on.
         */
        private double latitude;
        private double longitude;

        public PointBean() {
        }

        protected PointBean(Parcel in) {
            latitude = in.readDouble();
            longitude = in.readDouble();
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeDouble(latitude);
            dest.writeDouble(longitude);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<PointBean> CREATOR = new Creator<PointBean>() {
            @Override
            public PointBean createFromParcel(Parcel in) {
                return new PointBean(in);
            }

            @Override
            public PointBean[] newArray(int size) {
                return new PointBean[size];
            }
        };
    }
}

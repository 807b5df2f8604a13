/*
 * Holds one member of a device and passes it between components as a Parcelable. It writes id,
 * name, phone and type as four strings in a fixed order, and the parcel constructor reads them
 * back in the same order.
 */
package com.fennovel.hddparent.pages.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A member bound to a device; type "1" is the admin.
 */
public class MemberBean implements Parcelable {

    private String id;
    private String memberName;
    private String phone;
    /**
     * A string, so a check for the admin value must compare "1" with equals, not with ==.
     */
    private String type;

    public MemberBean() {
    }

    protected MemberBean(Parcel in) {
        id = in.readString();
        memberName = in.readString();
        phone = in.readString();
        type = in.readString();
    }

    public String getId() {
        return id;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getPhone() {
        return phone;
    }

    public String getType() {
        return type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings carry no names in the parcel, so reordering these writes without changing the
        // constructor would swap fields on read.
        dest.writeString(id);
        dest.writeString(memberName);
        dest.writeString(phone);
        dest.writeString(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MemberBean> CREATOR = new Creator<MemberBean>() {
        @Override
        public MemberBean createFromParcel(Parcel in) {
            return new MemberBean(in);
        }

        @Override
        public MemberBean[] newArray(int size) {
            return new MemberBean[size];
        }
    };
}

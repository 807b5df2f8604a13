/*
 * Holds the do-not-disturb settings: two state strings, the list of days and the list of periods.
 * The outer class is not Parcelable, but both nested types are. Each nested type writes and reads
 * its fields in matching order, so a single day or period can be passed between components on its
 * own.
 */
package com.fennovel.hddparent.pages.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Do-not-disturb settings: switch state, available days and the periods.
 */
public class MobileDisturbBean {

    private String stealthState;
    private String usageStatus;
    /**
     * Both lists are returned as stored, not copied, and stay null when absent.
     */
    private List<DayListBean> dayList;
    private List<ListBean> list;

    public String getStealthState() {
        return stealthState;
    }

    public String getUsageStatus() {
        return usageStatus;
    }

    public List<DayListBean> getDayList() {
        return dayList;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * A week day; flag is true while the day is still free for a period.
     */
    public static class DayListBean implements Parcelable {

        private String day;
        private boolean flag;

        public DayListBean() {
        }

        protected DayListBean(Parcel in) {
            day = in.readString();
            // Written as one byte, 1 for true and 0 for false; any nonzero byte reads back as
            // true.
            flag = in.readByte() != 0;
        }

        public String getDay() {
            return day;
        }

        public boolean isFlag() {
            return flag;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(day);
            dest.writeByte(flag ? (byte) 1 : (byte) 0);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<DayListBean> CREATOR = new Creator<DayListBean>() {
            @Override
            public DayListBean createFromParcel(Parcel in) {
                return new DayListBean(in);
            }

            @Override
            public DayListBean[] newArray(int size) {
                return new DayListBean[size];
            }
        };
    }

    /**
     * A period: time "HH:mm-HH:mm", days joined by "、" and its server id.
     */
    public static class ListBean implements Parcelable {

        private String time;
        /**
         * All days of the period are held in one string, so callers split it on the separator
         * instead of receiving a list.
         */
        private String days;
        /**
         * Carried through the parcel along with time and days, so a period passed to another
         * component keeps its id.
         */
        private String indexs;

        public ListBean() {
        }

        protected ListBean(Parcel in) {
            time = in.readString();
            days = in.readString();
            indexs = in.readString();
        }

        public String getTime() {
            return time;
        }

        public String getDays() {
            return days;
        }

        public String getIndexs() {
            return indexs;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order time, days, indexs must match the parcel constructor.
            dest.writeString(time);
            dest.writeString(days);
            dest.writeString(indexs);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel in) {
                return new ListBean(in);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };
    }
}

/*
 * Converts a list of AlarmBean into TimeAxisBean entries keyed by list index. Each push time in
 * "yyyy-MM-dd HH:mm:ss" form is split into a date label and an "HH:mm" time. Today, yesterday and
 * the day before yesterday are replaced by localised strings. The getters return "" for
 * out-of-range positions or empty fields. setList clears and refills, so the keys always match the
 * current list.
 */
package com.fennovel.hddparent.pages.adapter.decoration;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.fennovel.hddparent.R;
import com.fennovel.hddparent.pages.entity.AlarmBean;
import com.fennovel.hddparent.pages.entity.TimeAxisBean;
import com.fennovel.hddparent.tools.utils.DateUtil;

import java.util.List;

public class TimeAxisHelper {

    public SparseArray<TimeAxisBean> timeAxisBeans =  new SparseArray<>();
    public Context mContext;

    public TimeAxisHelper(Context context){
        mContext = context;
    }

    public final void fillBeans(@NonNull List<AlarmBean> data){
        String tempDate ;
        String tempTime;
        for(int i= 0; i < data.size(); i++){
            // The same push time is parsed twice, once for the date part and once for the time
            // part.
            tempDate = DateUtil.convertDateFormat("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", data.get(i).getPushTime());
            tempTime = DateUtil.convertDateFormat("yyyy-MM-dd HH:mm:ss", "HH:mm", data.get(i).getPushTime());
            // Only the three most recent days get a word; older dates keep the "yyyy-MM-dd" text,
            // so each distinct date still forms its own group.
            if (TextUtils.equals(tempDate, DateUtil.formatNow("yyyy-MM-dd"))) {
                tempDate = mContext.getResources().getString(R.string.today);
            } else if (TextUtils.equals(tempDate, DateUtil.formatDateAfterDays("yyyy-MM-dd", -1))) {
                tempDate = mContext.getResources().getString(R.string.yesterday);
            } else if (TextUtils.equals(tempDate, DateUtil.formatDateAfterDays("yyyy-MM-dd", -2))) {
                tempDate = mContext.getResources().getString(R.string.the_day_before_yesterday);
            }

            // Keys are the list indices 0..n-1, so key lookups line up with adapter positions and
            // the size check in the getters is a valid bound.
            timeAxisBeans.put(i,new TimeAxisBean(tempDate, tempTime, data.get(i).getAlarmType()));
        }
    }

    public String getTitle(int position) {

        if (position < 0 || position >= timeAxisBeans.size()) {
            return "";
        }
        String title = timeAxisBeans.get(position).getTitle();
        if (TextUtils.isEmpty(title)) {
            return "";
        }
        return title;
    }

    public String getTime(int position){
        if (position < 0 || position >= timeAxisBeans.size()) {
            return "";
        }
        String time = timeAxisBeans.get(position).getTime();
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        return time;
    }

    public String getType(int position){
        if (position < 0 || position >= timeAxisBeans.size()) {
            return "";
        }
        String type = timeAxisBeans.get(position).getType();
        if (TextUtils.isEmpty(type)) {
            return "";
        }
        return type;
    }


    /**
     * Without the clear, a shorter new list would leave stale entries at the higher indices, and
     * size() would count them.
     */
    public void setList(@NonNull List<AlarmBean> data){
        timeAxisBeans.clear();
        fillBeans(data);
    }

}

/*
 * Builds one display title per list index from each AlarmBean push time. Today, yesterday and the
 * day before yesterday become a localised word followed directly by "HH:mm", with no separator.
 * Other dates become "yyyy-MM-dd HH:mm". getTime returns "" for a negative position or a missing
 * or empty entry. setList clears the titles first, so stale indices from a longer list do not
 * survive.
 */
package com.fennovel.hddparent.pages.adapter.decoration;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.fennovel.hddparent.R;
import com.fennovel.hddparent.pages.entity.AlarmBean;
import com.fennovel.hddparent.tools.utils.DateUtil;

import java.util.List;

public class TimeHeadItemHelper {

    public SparseArray<String> title = new SparseArray<>();
    public Context mContext;
    public TimeHeadItemHelper(Context context){
        mContext = context;
    }


    public final void fillTitles(@NonNull List<AlarmBean> data){

        for(int i= 0; i < data.size(); i++){
            String timePart = DateUtil.convertDateFormat("yyyy-MM-dd HH:mm:ss", "HH:mm", data.get(i).getPushTime());
            String datePart = DateUtil.convertDateFormat("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", data.get(i).getPushTime());
            if (TextUtils.equals(datePart, DateUtil.formatNow("yyyy-MM-dd"))) {
                datePart = mContext.getResources().getString(R.string.today) + timePart;
            } else if (TextUtils.equals(datePart, DateUtil.formatDateAfterDays("yyyy-MM-dd", -1))) {
                datePart = mContext.getResources().getString(R.string.yesterday) + timePart;
            } else if (TextUtils.equals(datePart, DateUtil.formatDateAfterDays("yyyy-MM-dd", -2))) {
                datePart = mContext.getResources().getString(R.string.the_day_before_yesterday) + timePart;
            } else {
                // Older dates are re-parsed from the raw push time, so they show the full date and
                // the time together.
                datePart = DateUtil.convertDateFormat("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", data.get(i).getPushTime());
            }

            title.put(i,datePart);
        }

    }

    public String getTime(int position){
        // A position equal to size has no entry, so get returns null there and the empty check
        // below turns it into "".
        if (position < 0 || position > title.size()) {
            return "";
        }

        String timeDate = title.get(position);

        if (TextUtils.isEmpty(timeDate)) {
            return "";
        }
        return timeDate;
    }


    /**
     * The clear is needed because put only overwrites indices present in the new list.
     */
    public void setList(@NonNull List<AlarmBean> data){
        title.clear();
        fillTitles(data);
    }

}

/*
 * Maps each temperature entry's list index to a section title based on its "yyyy-MM-dd HH:mm:ss"
 * creation date. Today, yesterday and the day before become localized words, and older dates stay
 * as "yyyy-MM-dd", so all entries from the same day share one title. setList clears old titles
 * before refilling, and getTitle returns "" where no title exists.
 */
package com.fennovel.hddparent.pages.adapter.decoration;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.fennovel.hddparent.R;
import com.fennovel.hddparent.pages.entity.TemperatureBean;
import com.fennovel.hddparent.tools.utils.DateUtil;

import java.util.List;

public class TemperatureStickySectionHelper {
    public Context mContext;
    public SparseArray<String> title = new SparseArray<>();

    public TemperatureStickySectionHelper(Context context) {
        mContext = context;
    }

    public final void fillDayTitles(@NonNull List<TemperatureBean> list) {
        for (int i = 0; i < list.size(); i++) {
            String creationDate = list.get(i).getCreationDate();
            String date = DateUtil.convertDateFormat("yyyy-MM-dd HH:mm:ss",
                    "yyyy-MM-dd",
                    creationDate);
            // Each date is compared with the current day at the moment setList runs, so the labels
            // reflect that moment and only change on the next setList call.
            if (TextUtils.equals(date, DateUtil.formatNow("yyyy-MM-dd"))) {
                // 今天
                date = mContext.getResources().getString(R.string.today);
            } else if (TextUtils.equals(date, DateUtil.formatDateAfterDays("yyyy-MM-dd", -1))) {
                // 昨天
                date = mContext.getResources().getString(R.string.yesterday);
            } else if (TextUtils.equals(date, DateUtil.formatDateAfterDays("yyyy-MM-dd", -2))) {
                // 前天
                date = mContext.getResources().getString(R.string.the_day_before_yesterday);
            }
            title.put(i, date);
        }
    }

    public String getTitle(int position) {
        if (position < 0 || position > title.size()) {
            return "";
        } else {
            if (TextUtils.isEmpty(title.get(position))) {
                return "";
            } else {
                return title.get(position);
            }
        }
    }

    public void setList(@NonNull List<TemperatureBean> list) {
        title.clear();
        fillDayTitles(list);
    }
}

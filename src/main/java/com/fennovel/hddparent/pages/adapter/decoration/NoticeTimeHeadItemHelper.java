/*
 * Precomputes a header label for each notice, keyed by list index, from its "yyyy-MM-dd HH:mm"
 * creation time. updateTitles picks one of two forms. In the relative-day form, today, yesterday
 * and the day before become localized words followed by HH:mm, and older entries keep the full
 * timestamp. In the weekday form, each label is a short weekday name followed by HH:mm. setList
 * always uses the relative-day form, both entry points clear old labels first, and getTime returns
 * "" where no label exists.
 */
package com.fennovel.hddparent.pages.adapter.decoration;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.fennovel.hddparent.R;
import com.fennovel.hddparent.pages.entity.NoticeBean;
import com.fennovel.hddparent.tools.utils.DateUtil;

import java.util.Calendar;
import java.util.List;

public class NoticeTimeHeadItemHelper {
    public SparseArray<String> title = new SparseArray<>();
    public Context mContext;

    public NoticeTimeHeadItemHelper(Context context) {
        mContext = context;
    }

    public final void fillDayTitles(@NonNull List<NoticeBean> list) {
        for (int i = 0; i < list.size(); i++) {
            String createTime = list.get(i).getCreateTime();
            String timeHHmm = DateUtil.convertDateFormat("yyyy-MM-dd HH:mm",
                    "HH:mm",
                    createTime);
            String date = DateUtil.convertDateFormat("yyyy-MM-dd HH:mm",
                    "yyyy-MM-dd",
                    createTime);
            // Checks the date against today and against one and two days back. Any other date
            // falls through, and the full "yyyy-MM-dd HH:mm" string stays unchanged as the label.
            if (TextUtils.equals(date, DateUtil.formatNow("yyyy-MM-dd"))) {
                // 今天
                createTime = mContext.getResources().getString(R.string.today) + timeHHmm;
            } else if (TextUtils.equals(date, DateUtil.formatDateAfterDays("yyyy-MM-dd", -1))) {
                // 昨天
                createTime = mContext.getResources().getString(R.string.yesterday) + timeHHmm;
            } else if (TextUtils.equals(date, DateUtil.formatDateAfterDays("yyyy-MM-dd", -2))) {
                // 前天
                createTime = mContext.getResources().getString(R.string.the_day_before_yesterday) + timeHHmm;
            }
            title.put(i, createTime);
        }
    }

    public final void fillWeekdayTitles(@NonNull List<NoticeBean> list) {
        for (int i = 0; i < list.size(); i++) {
            String createTime = list.get(i).getCreateTime();
            String timeHHmm = DateUtil.convertDateFormat("yyyy-MM-dd HH:mm",
                    "HH:mm",
                    createTime);
            // Parses the creation time back into a Calendar so that its weekday index can select
            // from the short weekday name table.
            Calendar calendar = DateUtil.calendarFromMillis(DateUtil.parseTime("yyyy-MM-dd HH:mm", createTime));
            int dayOfWeek = DateUtil.getDayOfWeek(calendar);
            String weekday = DateUtil.weekdayNamesShort[dayOfWeek];
            createTime = weekday + timeHHmm;
            title.put(i, createTime);
        }
    }

    public void updateTitles(@NonNull List<NoticeBean> list, boolean showWeekday) {
        // Clearing first drops the labels of an earlier, longer list; otherwise their extra
        // indices would still return old text.
        title.clear();
        if (showWeekday) {
            fillWeekdayTitles(list);
        } else {
            fillDayTitles(list);
        }
    }

    public String getTime(int position) {
        // Negative positions return "", and a missing or empty label also returns "" rather than
        // null.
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

    public void setList(@NonNull List<NoticeBean> list) {
        title.clear();
        fillDayTitles(list);
    }
}

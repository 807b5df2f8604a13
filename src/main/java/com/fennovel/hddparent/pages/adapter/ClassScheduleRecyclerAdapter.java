/*
 * Shows a weekly class timetable: one row per section, with a cell for each weekday, and rows
 * striped by position. formatSection and its two digit helpers turn the section number into
 * Chinese numerals before it goes into the section string resource.
 */
package com.fennovel.hddparent.pages.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.pages.entity.ClassScheduleBean;

public class ClassScheduleRecyclerAdapter extends BaseQuickAdapter<ClassScheduleBean, BaseViewHolder> {

    public ClassScheduleRecyclerAdapter() {
        super(R.layout.adapter_class_schedule);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, ClassScheduleBean item) {
        int position = helper.getAdapterPosition();
        // Even positions use index 0, the shallow colours, and odd positions use index 1, the deep
        // ones. Position 3 gives 3 % 2 = 1, so deep.
        int i = position % 2 == 0 ? 0 : 1;

        /* 节次 */
        helper.setText(R.id.tv_class_schedule_section, getContext().getString(R.string.section, formatSection(item.getSection())));
        helper.setBackgroundResource(R.id.tv_class_schedule_section, sectionColors[i]);

        /* 周一 */
        helper.setText(R.id.tv_class_schedule_monday, item.getMonday());
        helper.setBackgroundResource(R.id.tv_class_schedule_monday, courseColors[i]);
        /* 周二 */
        helper.setText(R.id.tv_class_schedule_tuesday, item.getTuesday());
        helper.setBackgroundResource(R.id.tv_class_schedule_tuesday, courseColors[i]);
        /* 周三 */
        helper.setText(R.id.tv_class_schedule_wednesday, item.getWednesday());
        helper.setBackgroundResource(R.id.tv_class_schedule_wednesday, courseColors[i]);
        /* 周四 */
        helper.setText(R.id.tv_class_schedule_thursday, item.getThursday());
        helper.setBackgroundResource(R.id.tv_class_schedule_thursday, courseColors[i]);
        /* 周五 */
        helper.setText(R.id.tv_class_schedule_friday, item.getFriday());
        helper.setBackgroundResource(R.id.tv_class_schedule_friday, courseColors[i]);
        /* 周六 */
        helper.setText(R.id.tv_class_schedule_saturday, item.getSaturday());
        helper.setBackgroundResource(R.id.tv_class_schedule_saturday, courseColors[i]);
        /* 周日 */
        helper.setText(R.id.tv_class_schedule_sunday, item.getSunday());
        helper.setBackgroundResource(R.id.tv_class_schedule_sunday, courseColors[i]);
    }

    /**
     * section 颜色资源
     */
    public int[] sectionColors = {R.color.class_schedule_section_shallow_color, R.color.class_schedule_section_deep_color};
    /**
     * 课程 颜色资源
     */
    public int[] courseColors = {R.color.class_schedule_course_shallow_color, R.color.class_schedule_course_deep_color};

    public final String formatSection(int section) {
        // Values below 10 keep zero: 0 gives 零 and 7 gives 七. Negative values fall to the default
        // case and give an empty string.
        if (section < 10) {
            return toChineseDigit(section, true);              // 1–9 → 一～九，0 → 零
        } else if (section < 100) {
            int tens = (section / 10) % 10;
            int ones = section % 10;
            return toChineseTens(tens) + toChineseDigit(ones, false);
        }
        return "";
    }

    // 0–9 转中文数字；0 按 keepZero 返回零或空
    public final String toChineseDigit(int n, boolean keepZero) {
        switch (n) {
            case 0: return keepZero ? "零" : "";
            case 1: return "一";
            case 2: return "二";
            case 3: return "三";
            case 4: return "四";
            case 5: return "五";
            case 6: return "六";
            case 7: return "七";
            case 8: return "八";
            case 9: return "九";
            default: return "";
        }
    }

    // 十位：1→十，2→二十，…9→九十
    public final String toChineseTens(int t) {
        switch (t) {
            case 1: return "十";
            case 2: return "二十";
            case 3: return "三十";
            case 4: return "四十";
            case 5: return "五十";
            case 6: return "六十";
            case 7: return "七十";
            case 8: return "八十";
            case 9: return "九十";
            default: return "";
        }
    }
}

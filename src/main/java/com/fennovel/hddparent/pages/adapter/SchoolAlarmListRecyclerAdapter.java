/*
 * Binds school attendance alarm records into adapter_shool_alarm rows: a title and a time-of-day
 * icon chosen from the alarm type name, the address, and a tag whose text is the alarm type and
 * whose background colour is chosen from it. Both switches compare exact strings held in the
 * escaped literals, so a label that differs by even one character is treated as unknown and gets
 * the default icon or the red tag.
 */
package com.fennovel.hddparent.pages.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.pages.entity.AlarmBean;

public class SchoolAlarmListRecyclerAdapter extends BaseQuickAdapter<AlarmBean, BaseViewHolder> {


    public SchoolAlarmListRecyclerAdapter() {
        super(R.layout.adapter_shool_alarm);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, AlarmBean item) {


        // Null or empty names become "", which the String switch below needs because a null
        // selector throws; "" then takes the default branch.
        String alarmTypeName = TextUtils.isEmpty(item.getAlarmTypeName()) ? "" : item.getAlarmTypeName();

        holder.setText(R.id.tv_school_alarm_title, alarmTypeName);

        // Each group of labels shares one icon; any label not listed, including "", gets
        // img_abnormal_out.
        switch (alarmTypeName) {
            case "\u65e9\u4e0a\u8fdb\u6821": //早上进校
            case "\u4e0a\u5348\u8fdf\u5230"://上午迟到
            case "\u4e0a\u5348\u7f3a\u52e4"://上午缺勤
                holder.setImageResource(R.id.iv_school_alarm_icon, R.drawable.img_morning);
                break;
            case "\u4e2d\u5348\u51fa\u6821": //中午出校
            case "\u4e2d\u5348\u79bb\u6821"://中午离校
                holder.setImageResource(R.id.iv_school_alarm_icon, R.drawable.img_noon);
                break;
            case "\u4e0b\u5348\u8fdb\u6821": //下午进校
            case "\u4e0b\u5348\u8fdf\u5230"://下午迟到
            case "\u4e0b\u5348\u7f3a\u52e4"://下午缺勤
                holder.setImageResource(R.id.iv_school_alarm_icon, R.drawable.img_afternoon);
                break;
            case "\u665a\u4e0a\u79bb\u6821": //晚上离校
                holder.setImageResource(R.id.iv_school_alarm_icon, R.drawable.img_evening);
                break;
            case "\u5f02\u5e38\u8fdb\u6821": //异常进校
                holder.setImageResource(R.id.iv_school_alarm_icon, R.drawable.img_abnormal_in);
                break;
            case "\u5f02\u5e38\u51fa\u6821": //异常出校
            default:
                holder.setImageResource(R.id.iv_school_alarm_icon, R.drawable.img_abnormal_out);
                break;
        }

        holder.setText(R.id.tv_school_alarm_content, item.getAddress());

        // Same null guard as for the type name; an empty type shows an empty tag drawn with the
        // red background.
        String alarmType = TextUtils.isEmpty(item.getAlarmType()) ? "" : item.getAlarmType();

        holder.setText(R.id.tv_school_alarm_tag, alarmType);


        // Only two labels get a green or orange tag; every other value, listed or not, is drawn
        // red.
        switch (alarmType) {
            case "\u6b63\u5e38": //正常
                holder.setBackgroundResource(R.id.tv_school_alarm_tag, R.drawable.icon_tag_green);
                break;
            case "\u8fdf\u5230": //迟到
                holder.setBackgroundResource(R.id.tv_school_alarm_tag, R.drawable.icon_tag_orange);
                break;

            case "\u7f3a\u52e4"://缺勤
            case "\u5f02\u5e38"://异常
            default:
                holder.setBackgroundResource(R.id.tv_school_alarm_tag, R.drawable.icon_tag_red);
                break;
        }

    }
}

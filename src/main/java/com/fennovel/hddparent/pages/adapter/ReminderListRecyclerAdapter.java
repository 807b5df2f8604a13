/*
 * Binds alarm records into adapter_reminder rows, each with the student name as title and a
 * content line chosen by alarm type. convert first resets the row through hideAlarmSos, and only
 * rows of type "1" then get the red title, the visible SOS stub and a click handler through
 * bindItemClick. A tap on such a row is passed to onAlarmItemClickListener with the row's position
 * at tap time, so nothing happens until a listener is set.
 */
package com.fennovel.hddparent.pages.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.pages.adapter.interfaces.IOnAlarmItemClickListener;
import com.fennovel.hddparent.pages.entity.AlarmBean;
import com.fennovel.hddparent.tools.NonFastClickListener;

public class ReminderListRecyclerAdapter extends BaseQuickAdapter<AlarmBean, BaseViewHolder> {


    /**
     * Receives taps on type "1" rows; while it is null those taps are ignored.
     */
    public IOnAlarmItemClickListener onAlarmItemClickListener;

    public Context mContext;

    public ReminderListRecyclerAdapter(Context context) {
        super(R.layout.adapter_reminder);
        mContext = context;
    }


    @Override
    public void convert(@NonNull BaseViewHolder holder, AlarmBean item) {

        AppCompatTextView tvAlarmTitle = (AppCompatTextView) holder.getView(R.id.tv_alarm_title);
        // The colour is reset to black on every bind because a recycled row may still carry the
        // red colour set for a type "1" item.
        tvAlarmTitle.setTextColor(ContextCompat.getColor(mContext, R.color.text_general_black_color));
        String alarmType = item.getAlarmType();
        String imei = item.getImei();
        String address = item.getAddress();

        // Runs before the switch so a view last used for a type "1" row loses its SOS stub and
        // click handler; only the "1" branch turns them back on.
        hideAlarmSos(holder);

        switch (alarmType) {

            case "1":
                tvAlarmTitle.setText(item.getStudentName());
                tvAlarmTitle.setTextColor(ContextCompat.getColor(mContext, R.color.text_general_dangerous_color));
                holder.setText(R.id.tv_alarm_content, address);
                bindItemClick(holder, item);
                break;
            case "12":
            case "16":
            case "17":
            // These types show the device IMEI instead of an address, e.g. an imei of 123 gives
            // the content "IMEI:123", and their rows get no click handler.
            case "offline":
            case "25":
            case "90":
                tvAlarmTitle.setText(item.getStudentName());
                holder.setText(R.id.tv_alarm_content, "IMEI:" + imei);
                break;
            case "in":
            case "out":
            case "riskPointAlarm":
            // Any type not listed falls through to the same name-and-address layout as "in", "out"
            // and "riskPointAlarm".
            default:
                tvAlarmTitle.setText(item.getStudentName());
                holder.setText(R.id.tv_alarm_content, address);
                break;
        }

    }

    public final void bindItemClick(BaseViewHolder holder, AlarmBean item) {
        ViewStub vsAlarmSos = (ViewStub) holder.getView(R.id.vs_alarm_sos);
        vsAlarmSos.setVisibility(View.VISIBLE);
        holder.itemView.setOnClickListener(new NonFastClickListener() {
            @Override
            public void onSafeClick(View v) {
                if (onAlarmItemClickListener != null) {
                    // The position is read when the tap happens, not when the row was bound, so it
                    // follows rows that moved after inserts or removals.
                    onAlarmItemClickListener.onItemClick(holder.getAdapterPosition(), item);
                }
            }
        });
    }


    public final void hideAlarmSos(BaseViewHolder holder) {
        ViewStub vsAlarmSos = (ViewStub) holder.getView(R.id.vs_alarm_sos);
        vsAlarmSos.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(null);
    }

    public void setOnAlarmItemClickListener(IOnAlarmItemClickListener listener) {
        this.onAlarmItemClickListener = listener;
    }
}

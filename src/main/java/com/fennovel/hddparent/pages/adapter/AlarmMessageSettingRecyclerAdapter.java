/*
 * Binds each alarm setting row to its name and an on/off switch, and passes switch changes to a
 * listener set by the caller. The listener is read when the switch changes, not when the row is
 * bound. So it can be set before or after binding, and while it is null the adapter ignores
 * changes.
 */
package com.fennovel.hddparent.pages.adapter;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.pages.adapter.interfaces.IOnAlarmMessageSettingItemClickListener;
import com.fennovel.hddparent.pages.entity.AlarmSettingBean;

/**
 * Implementing LoadMoreModule lets this list use the base adapter's load-more support.
 */
public class AlarmMessageSettingRecyclerAdapter extends BaseQuickAdapter<AlarmSettingBean, BaseViewHolder> implements LoadMoreModule {
    /** 接口引用 */
    public IOnAlarmMessageSettingItemClickListener alarmMessageSettingItemClickListener;

    public void setOnAlarmMessageSettingItemClickListener(IOnAlarmMessageSettingItemClickListener onAlarmMessageSettingItemClickListener) {
        this.alarmMessageSettingItemClickListener = onAlarmMessageSettingItemClickListener;
    }

    public AlarmMessageSettingRecyclerAdapter() {
        super(R.layout.adapter_alarm_message_setting);
    }

    @Override
    public void convert(@NonNull final BaseViewHolder helper, final AlarmSettingBean item) {

        helper.setText(R.id.tv_alarm_message_setting_name,item.getAlarmName());

        AppCompatCheckBox checkBox = helper.getView(R.id.cb_alarm_message_setting_switch);

        // The listener left from a recycled row is detached first, so setChecked here cannot fire
        // it with that row's type. Status 1 means on; any other value shows off.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(item.getAlarmStatus()==1);

        // Sends the row's position at the moment of the change, the alarm type and the new state.
        // The item's stored status is not updated here, so the caller must update it or a rebind
        // shows the old state.
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (alarmMessageSettingItemClickListener != null) {
                alarmMessageSettingItemClickListener.onSettingItemClick(helper.getAdapterPosition(), item.getAlarmType(), isChecked);
            }
        });
    }

}

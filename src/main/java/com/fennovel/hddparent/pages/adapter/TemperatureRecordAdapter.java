/*
 * Shows each temperature record with its post time cut from seconds down to minutes, its reading
 * with a "℃" suffix and a status label. The status color depends on the numeric reading, not on
 * the label text: 37.2 or below is normal, and anything higher is dangerous.
 */
package com.fennovel.hddparent.pages.adapter;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.pages.entity.TemperatureRecordBean;
import com.fennovel.hddparent.tools.utils.DateUtil;

public class TemperatureRecordAdapter extends BaseQuickAdapter<TemperatureRecordBean, BaseViewHolder> {

    public TemperatureRecordAdapter() {
        super(R.layout.adapter_temperature_record);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, TemperatureRecordBean item) {
        float temperature = item.getTemperature();
        // Reformats "yyyy-MM-dd HH:mm:ss" into "yyyy-MM-dd HH:mm", which drops the seconds field.
        helper.setText(R.id.tv_temperature_record_date, DateUtil.convertDateFormat("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", item.getPostTime()));
        helper.setText(R.id.tv_temperature_record_data, temperature + "℃");
        helper.setText(R.id.tv_temperature_record_status, item.getTemperatureStatus());
        // The boundary is inclusive: 37.2 counts as normal, while 37.3 counts as dangerous.
        if (temperature <= 37.2f) {
            helper.setTextColor(R.id.tv_temperature_record_status, ContextCompat.getColor(getContext(), R.color.text_temperature_normal_color));
        } else {
            helper.setTextColor(R.id.tv_temperature_record_status, ContextCompat.getColor(getContext(), R.color.text_temperature_dangerous_color));
        }
    }
}

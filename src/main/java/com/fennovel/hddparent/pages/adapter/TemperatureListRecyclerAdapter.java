/*
 * Fills each temperature row with its time, its content and a reading built as the temperature,
 * then "℃", then the status explanation. For example, 38.5 gives "38.5℃" followed by that text.
 * The reading uses the dangerous color only when the status is exactly "fever"; every other
 * status, including null, is shown in gray.
 */
package com.fennovel.hddparent.pages.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.pages.entity.TemperatureBean;

public class TemperatureListRecyclerAdapter extends BaseQuickAdapter<TemperatureBean, BaseViewHolder> {

    public TemperatureListRecyclerAdapter() {
        super(R.layout.adapter_temperature);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, TemperatureBean item) {
        holder.setText(R.id.tv_temperature_time, item.getTime());
        holder.setText(R.id.tv_temperature_content, item.getContent());
        TextView tvTemp = holder.getView(R.id.tv_temperature_temperature);
        tvTemp.setText(item.getTemperature() + "℃" + item.getStatusExplain());
        // Calling equals on the literal keeps a null status from throwing and sends it to the gray
        // branch.
        if ("fever".equals(item.getStatus())) {
            tvTemp.setTextColor(ContextCompat.getColor(getContext(), R.color.text_general_dangerous_color));
        } else {
            tvTemp.setTextColor(ContextCompat.getColor(getContext(), R.color.text_general_gray_color));
        }
    }
}

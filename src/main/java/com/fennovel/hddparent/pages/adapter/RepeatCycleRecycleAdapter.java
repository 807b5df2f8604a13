/*
 * Binds repeat-day entries to checkboxes in adapter_repeat_item rows and writes each toggle back
 * into its RepeatBean. A toggle is stored when the item is enabled, or when it is disabled but
 * already selected; in the remaining case the box is forced back to unchecked and a toast shows
 * the adapter_repeat_max_limit text.
 */
package com.fennovel.hddparent.pages.adapter;

import android.content.Context;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.pages.entity.RepeatBean;
import com.fennovel.hddparent.tools.utils.ToastUtil;

public class RepeatCycleRecycleAdapter extends BaseQuickAdapter<RepeatBean, BaseViewHolder> {

    public Context mContext;

    public RepeatCycleRecycleAdapter(Context context) {
        super(R.layout.adapter_repeat_item);
        mContext = context;
    }

    @Override
    public void convert(BaseViewHolder holder, RepeatBean item) {

        AppCompatCheckBox cbxRepeatItemDay = (AppCompatCheckBox) holder.getView(R.id.cbx_repeat_item_day);
        cbxRepeatItemDay.setText(item.getDay());
        // The listener from the previous bind is detached first, so this setChecked cannot write
        // into the old item on a recycled view.
        cbxRepeatItemDay.setOnCheckedChangeListener(null);
        cbxRepeatItemDay.setChecked(item.isChecked());

        cbxRepeatItemDay.setOnCheckedChangeListener((buttonView, isChecked) -> {

            // For example, an item with isEnable false and isSelect false that the user ticks is
            // unticked again at once, and its stored checked state does not change.
            if (item.isEnable()) {
                item.setChecked(isChecked);
            } else {
                if (item.isSelect()) {
                    item.setChecked(isChecked);
                } else {
                    // Setting the box back to false here is what keeps the screen from showing a
                    // tick that was never stored.
                    cbxRepeatItemDay.setChecked(false);
                    ToastUtil.showShort(mContext.getResources().getString(R.string.adapter_repeat_max_limit));
                }
            }
        });

    }
}

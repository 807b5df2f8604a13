/*
 * Lists do-not-disturb periods as rows of time interval and repeat days, sending taps on the
 * delete icon and taps on the row itself to two different methods of one listener.
 */
package com.fennovel.hddparent.pages.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.pages.adapter.interfaces.IOnMobileDoNotDisturbItemClickListener;
import com.fennovel.hddparent.pages.entity.MobileDisturbBean;
import com.fennovel.hddparent.tools.NonFastClickListener;

public class MobileDoNotDisturbListRecyclerAdapter extends BaseQuickAdapter<MobileDisturbBean.ListBean, BaseViewHolder> {
    public IOnMobileDoNotDisturbItemClickListener doNotDisturbItemClickListener;

    public MobileDoNotDisturbListRecyclerAdapter() {
        super(R.layout.adapter_mobile_do_not_disturb);
    }

    public void setOnMobileDoNotDisturbItemClickListener(IOnMobileDoNotDisturbItemClickListener doNotDisturbItemClickListener) {
        this.doNotDisturbItemClickListener = doNotDisturbItemClickListener;
    }

    @Override
    public void convert(BaseViewHolder helper, MobileDisturbBean.ListBean item) {
        helper.setText(R.id.tv_do_not_disturb_time_interval, item.getTime());
        helper.setText(R.id.tv_do_not_disturb_repeat_cycle, item.getDays());

        // Delete icon taps go to onDoNotDisturbClick with the current position and bean. The
        // icon's own click listener takes the tap, so it does not also trigger the row click
        // below.
        helper.getView(R.id.iv_do_not_disturb_deleted).setOnClickListener(new NonFastClickListener() {
            @Override
            public void onSafeClick(View v) {
                if (doNotDisturbItemClickListener != null) {
                    doNotDisturbItemClickListener.onDoNotDisturbClick(helper.getAdapterPosition(), item);
                }
            }
        });

        // Taps elsewhere on the row go to onItemClick; both calls are skipped when no listener is
        // set.
        helper.itemView.setOnClickListener(new NonFastClickListener() {
            @Override
            public void onSafeClick(View v) {
                if (doNotDisturbItemClickListener != null) {
                    doNotDisturbItemClickListener.onItemClick(helper.getAdapterPosition(), item);
                }
            }
        });
    }
}

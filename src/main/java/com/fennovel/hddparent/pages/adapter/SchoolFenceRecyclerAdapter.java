/*
 * Shows geofence entries as rows with the name and address of each FenceBean, and forwards a row
 * tap, with the row's position at tap time and its item, to the listener set through
 * setOnSchoolFenceItemClickListener. Taps are ignored while that listener is null.
 */
package com.fennovel.hddparent.pages.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.pages.adapter.interfaces.IOnSchoolFenceItemClickListener;
import com.fennovel.hddparent.pages.entity.FenceBean;
import com.fennovel.hddparent.tools.NonFastClickListener;

public class SchoolFenceRecyclerAdapter extends BaseQuickAdapter<FenceBean, BaseViewHolder> {

    public IOnSchoolFenceItemClickListener onSchoolFenceItemClickListener;

    public SchoolFenceRecyclerAdapter() {
        super(R.layout.adapter_school_fence);
    }

    public void setOnSchoolFenceItemClickListener(IOnSchoolFenceItemClickListener listener) {
        this.onSchoolFenceItemClickListener = listener;
    }

    @Override
    public void convert(BaseViewHolder holder, FenceBean item) {

        holder.setText(R.id.tv_school_fence_name, item.getGeozoneName());
        holder.setText(R.id.tv_school_fence_address, item.getAddress());

        // A new handler replaces the old one on every bind, so a recycled row reports the item it
        // shows now, not the one it showed before; taps arrive through onSafeClick.
        holder.itemView.setOnClickListener(new NonFastClickListener() {
            @Override
            public void onSafeClick(View v) {
                if (onSchoolFenceItemClickListener != null) {
                    onSchoolFenceItemClickListener.onItemClick(holder.getAdapterPosition(), item);
                }
            }
        });
    }
}

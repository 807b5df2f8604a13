/*
 * Lists Baidu map PoiInfo results with name and address and reports a tapped row, with its
 * position at tap time and its item, to the optional listener. selectMode is read when the tap
 * happens, not when the row is bound, so setSelectMode changes what later taps report without
 * rebinding any rows.
 */
package com.fennovel.hddparent.pages.adapter;

import android.view.View;

import com.baidu.mapapi.search.core.PoiInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.pages.adapter.interfaces.IOnSelectLocationItemClickListener;
import com.fennovel.hddparent.tools.NonFastClickListener;

public class SelectLocationRecyclerAdapter extends BaseQuickAdapter<PoiInfo, BaseViewHolder> {


    public IOnSelectLocationItemClickListener onSelectLocationItemClickListener;

    /**
     * Not used for display; its only use in this adapter is being passed along to onLocationClick.
     */
    public boolean selectMode;


    public SelectLocationRecyclerAdapter() {
        super(R.layout.adapter_select_location);
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    public void setOnSelectLocationItemClickListener(IOnSelectLocationItemClickListener listener) {
        onSelectLocationItemClickListener = listener;
    }

    @Override
    public void convert(BaseViewHolder holder, PoiInfo item) {
        holder.setText(R.id.tv_select_location_name, item.getName());
        holder.setText(R.id.tv_select_location_address, item.getAddress());

        holder.itemView.setOnClickListener(new NonFastClickListener() {
            @Override
            public void onSafeClick(View v) {
                if (onSelectLocationItemClickListener != null) {
                    // Passing the field, not a copy taken at bind time, is what makes the current
                    // mode reach the listener.
                    onSelectLocationItemClickListener.onLocationClick(holder.getAdapterPosition(), item, selectMode);
                }
            }
        });

    }
}

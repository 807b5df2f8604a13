/*
 * Shows safety zones with name, radius text and address, and routes two kinds of tap to
 * IOnSecurityItemClickListener: the delete icon calls onSecurityDisableClick and the rest of the
 * row calls onSecurityEnableClick. Both calls pass the row's position at tap time together with
 * the bound SecurityBean, and nothing happens while no listener is set.
 */
package com.fennovel.hddparent.pages.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.pages.adapter.interfaces.IOnSecurityItemClickListener;
import com.fennovel.hddparent.pages.entity.SecurityBean;
import com.fennovel.hddparent.tools.NonFastClickListener;

public class SecurityListRecyclerAdapter extends BaseQuickAdapter<SecurityBean, BaseViewHolder> {

    public Context mContext;
    public IOnSecurityItemClickListener onSecurityItemClickListener;

    public SecurityListRecyclerAdapter(Context context) {
        super(R.layout.adapter_security);
        mContext = context;
    }

    public void setOnSecurityItemClickListener(IOnSecurityItemClickListener listener) {
        onSecurityItemClickListener = listener;
    }

    @Override
    public void convert(BaseViewHolder holder, SecurityBean item) {
        holder.setText(R.id.tv_security_name, item.getGeozoneName());
        // The radius is formatted into the adapter_security_list_radius string, so that resource's
        // placeholder must accept the type getRadius returns.
        holder.setText(R.id.tv_security_range, mContext.getResources().getString(R.string.adapter_security_list_radius, item.getRadius()));
        holder.setText(R.id.tv_security_address, item.getAddress());

        // The icon has its own handler, so a tap on it is handled here and does not also reach the
        // row handler below.
        holder.getView(R.id.iv_security_delete).setOnClickListener(new NonFastClickListener() {
            @Override
            public void onSafeClick(View v) {
                if (onSecurityItemClickListener != null) {
                    onSecurityItemClickListener.onSecurityDisableClick(holder.getAdapterPosition(), item);
                }

            }
        });


        // Both handlers are replaced on every bind, so a recycled row always reports the item it
        // currently shows.
        holder.itemView.setOnClickListener(new NonFastClickListener() {
            @Override
            public void onSafeClick(View v) {
                if (onSecurityItemClickListener != null) {
                    onSecurityItemClickListener.onSecurityEnableClick(holder.getAdapterPosition(), item);
                }
            }
        });

    }
}

/*
 * Binds each MapAppBean into one adapter_navigation_map row, showing its drawable and app name,
 * and forwards row taps to an optional listener registered through
 * setOnNavigationItemClickListener.
 */
package com.fennovel.hddparent.pages.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.pages.adapter.interfaces.IOnNavigationItemClickListener;
import com.fennovel.hddparent.pages.entity.MapAppBean;
import com.fennovel.hddparent.tools.NonFastClickListener;

public class NavigationRecyclerAdapter extends BaseQuickAdapter<MapAppBean, BaseViewHolder> {

    /**
     * Stays null until a listener is registered, and taps are ignored while it is null.
     */
    public IOnNavigationItemClickListener navigationItemClickListener;

    public NavigationRecyclerAdapter()
    {
        super( R.layout.adapter_navigation_map );
    }

    public void setOnNavigationItemClickListener( IOnNavigationItemClickListener navigationItemClickListener )
    {
        this.navigationItemClickListener = navigationItemClickListener;
    }

    @Override
    public void convert( BaseViewHolder holder, MapAppBean item )
    {
        holder.setImageResource( R.id.iv_navigation_map_icon, item.drawable );
        holder.setText( R.id.tv_navigation_map_name, item.appName );

        // The position is read when the tap happens, not at bind time, so it follows later moves
        // of the row; RecyclerView reports -1 for a row that is being removed.
        holder.itemView.setOnClickListener( new NonFastClickListener() {
            @Override
            public void onSafeClick( View v )
            {
                if (null != navigationItemClickListener) {
                    navigationItemClickListener.onItemClick( holder.getAdapterPosition(), item );
                }
            }
        } );
    }

}

/*
 * Lists plain phone-number strings in adapter_phone_choose rows and passes the tapped number
 * itself, not its position, to an optional IOnChooseClickListener.
 */
package com.fennovel.hddparent.pages.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.tools.NonFastClickListener;

public class PhoneChooseRecyclerAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public interface IOnChooseClickListener {

        void onChoose( String phoneNumber );

    }

    /**
     * Null until setOnChooseClickListener is called, and taps do nothing while it is null.
     */
    public IOnChooseClickListener chooseClickListener;

    public PhoneChooseRecyclerAdapter()
    {
        super( R.layout.adapter_phone_choose );
    }

    public void setOnChooseClickListener( IOnChooseClickListener chooseClickListener )
    {
        this.chooseClickListener = chooseClickListener;
    }

    @Override
    public void convert( @NonNull BaseViewHolder holder, String item )
    {
        holder.setText( R.id.tv_phone_choose_number, item );

        // The string is captured at bind time, and convert installs a new listener each time a row
        // is rebound, so a tap always reports the number last bound to that view.
        holder.itemView.setOnClickListener( new NonFastClickListener() {
            @Override
            public void onSafeClick( View v )
            {
                if (null != chooseClickListener) {
                    chooseClickListener.onChoose( item );
                }
            }
        } );
    }

}

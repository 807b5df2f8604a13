/*
 * Lists PhoneBean entries in adapter_phone_number rows and picks each avatar icon from the
 * person's name through ProfilePhotoFactory. Each row has two tap targets, a delete icon and the
 * row itself, and both report to the same optional IOnPhoneNumberItemClickListener.
 */
package com.fennovel.hddparent.pages.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.pages.adapter.interfaces.IOnPhoneNumberItemClickListener;
import com.fennovel.hddparent.pages.entity.PhoneBean;
import com.fennovel.hddparent.tools.NonFastClickListener;
import com.fennovel.hddparent.tools.factory.ProfilePhotoFactory;

public class PhoneNumberRecyclerAdapter extends BaseQuickAdapter<PhoneBean, BaseViewHolder> {

    public IOnPhoneNumberItemClickListener phoneNumberItemClickListener;

    public PhoneNumberRecyclerAdapter()
    {
        super( R.layout.adapter_phone_number );
    }

    public void setOnPhoneNumberItemClickListener( IOnPhoneNumberItemClickListener itemClickListener )
    {
        this.phoneNumberItemClickListener = itemClickListener;
    }

    @Override
    public void convert( BaseViewHolder holder, PhoneBean item )
    {
        String name = item.getName();
        // The icon depends only on the name, so two entries with the same name get the same
        // avatar.
        holder.setImageResource( R.id.civ_phone_number_profile_photo, ProfilePhotoFactory.getIconResId( name ) );
        holder.setText( R.id.tv_phone_number_name, name );
        holder.setText( R.id.tv_phone_number_number, item.getPhone() );

        // Both callbacks pass the adapter's whole data list with the position instead of a single
        // bean, so the listener looks up the entry itself and can change the list; the position is
        // read at tap time.
        holder.getView( R.id.iv_phone_number_delete ).setOnClickListener( new NonFastClickListener() {
            @Override
            public void onSafeClick( View v )
            {
                if (null != phoneNumberItemClickListener) {
                    phoneNumberItemClickListener
                            .onItemDelete( holder.getAdapterPosition(), PhoneNumberRecyclerAdapter.this.getData() );
                }
            }
        } );

        // A tap on the delete icon is consumed by that icon's own click listener, so this row
        // listener only sees taps elsewhere in the row.
        holder.itemView.setOnClickListener( new NonFastClickListener() {
            @Override
            public void onSafeClick( View v )
            {
                if (null != phoneNumberItemClickListener) {
                    phoneNumberItemClickListener
                            .onItemClick( holder.getAdapterPosition(), PhoneNumberRecyclerAdapter.this.getData() );
                }
            }
        } );
    }

}

/*
 * Renders PhoneListBean contacts as adapter_phone_list rows, each with a round profile photo, a
 * name, a number and a dial icon. When a row is tapped, the contact's number goes to an optional
 * IOnCallClickListener.
 */
package com.fennovel.hddparent.pages.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.pages.entity.PhoneListBean;
import com.fennovel.hddparent.tools.NonFastClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

public class PhoneListRecyclerAdapter extends BaseQuickAdapter<PhoneListBean, BaseViewHolder> {

    public interface IOnCallClickListener {

        void onCall( String number );

    }

    public IOnCallClickListener callClickListener;

    public PhoneListRecyclerAdapter()
    {
        super( R.layout.adapter_phone_list );
    }

    public void setOnCallClickListener( IOnCallClickListener callClickListener )
    {
        this.callClickListener = callClickListener;
    }

    @Override
    public void convert( @NonNull BaseViewHolder holder, PhoneListBean item )
    {
        CircleImageView imageView = holder.getView( R.id.civ_phone_list_profile_photo );
        RequestOptions options = new RequestOptions()
                .placeholder( R.drawable.img_loading )
                .error( R.drawable.img_loadfail );
        // An empty or null photo address loads the bundled default profile drawable instead of a
        // URL; any other address goes through Uri.parse, with img_loading as placeholder and
        // img_loadfail on error.
        String photoAddr = item.getPhotoAddr();
        Glide.with( getContext() ).asBitmap()
                .apply( options )
                .load( TextUtils.isEmpty( photoAddr ) ? R.drawable.icon_profile_picture_list : Uri.parse( photoAddr ) )
                .into( imageView );

        holder.setText( R.id.tv_phone_list_name, item.getName() );
        // A missing number shows a fixed placeholder text, and the next step picks icon_dial_n
        // instead of icon_dial_2, so both views mark a contact that has no number.
        holder.setText( R.id.tv_phone_list_number,
                TextUtils.isEmpty( item.getPhone() ) ? "未设置号码" : item.getPhone() );

        holder.setImageResource( R.id.iv_phone_list_call,
                TextUtils.isEmpty( item.getPhone() ) ? R.drawable.icon_dial_n : R.drawable.icon_dial_2 );

        // The whole row is the tap target, and the number is passed exactly as stored, so a
        // contact without one reaches the listener as an empty or null string, which the listener
        // has to check.
        holder.itemView.setOnClickListener( new NonFastClickListener() {
            @Override
            public void onSafeClick( View v )
            {
                if (null != callClickListener) {
                    callClickListener.onCall( item.getPhone() );
                }
            }
        } );
    }

}

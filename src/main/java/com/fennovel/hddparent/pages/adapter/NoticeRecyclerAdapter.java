/*
 * Binds NoticeBean items into adapter_notice rows: a title, a publisher line, the content, a
 * receiving-class line built from a string resource, and one image loaded with Glide. Taps on a
 * row go to an optional IOnNoticeItemClickListener together with the row's current position and
 * its bean.
 */
package com.fennovel.hddparent.pages.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.pages.adapter.interfaces.IOnNoticeItemClickListener;
import com.fennovel.hddparent.pages.entity.NoticeBean;
import com.fennovel.hddparent.tools.NonFastClickListener;

public class NoticeRecyclerAdapter extends BaseQuickAdapter<NoticeBean, BaseViewHolder> {

    public IOnNoticeItemClickListener noticeItemClickListener;

    public NoticeRecyclerAdapter()
    {
        super( R.layout.adapter_notice );
    }

    public void setOnNoticeItemClickListener( IOnNoticeItemClickListener noticeItemClickListener )
    {
        this.noticeItemClickListener = noticeItemClickListener;
    }

    @Override
    public void convert( @NonNull BaseViewHolder holder, NoticeBean item )
    {
        holder.setText( R.id.tv_notice_title, item.getTitle() );
        // The teacher name is followed by the course name in full-width brackets, so teacher "T"
        // and course "C" give "T（C）".
        holder.setText( R.id.tv_notice_publisher, item.getTeacherName() + "（" + item.getCourseName() + "）" );
        AppCompatImageView imageView = holder.getView(R.id.iv_notice_img );
        holder.setText( R.id.tv_notice_content, item.getContent() );
        holder.setText( R.id.tv_notice_class,
                getContext().getString( R.string.adapter_notice_receive, item.getClassName() ) );
        // The photo field may hold several addresses joined by commas, and only the text before
        // the first ",http" is kept, so "A,httpB" loads just "A". A null or empty field becomes
        // "", so a null value never reaches Uri.parse.
        String photoAddr = item.getPhotoAddr();
        if (!TextUtils.isEmpty( photoAddr )) {
            int i = photoAddr.indexOf( ",http" );
            if (i != -1) {
                photoAddr = item.getPhotoAddr().substring( 0, i );
            }
        }
        else {
            photoAddr = "";
        }
        // The same announcement drawable is used as placeholder and as error image, so a row whose
        // address is empty or fails to load shows that drawable.
        RequestOptions options = new RequestOptions()
                .placeholder( R.drawable.img_announcement )
                .error( R.drawable.img_announcement );
        Glide.with( getContext() ).asBitmap()
                .apply( options ).load( Uri.parse( photoAddr ) )
                .into( imageView );

        holder.itemView.setOnClickListener( new NonFastClickListener() {
            @Override
            public void onSafeClick( View v )
            {
                if (null != noticeItemClickListener) {
                    noticeItemClickListener.onItemClick( holder.getAdapterPosition(), item );
                }
            }
        } );
    }

}

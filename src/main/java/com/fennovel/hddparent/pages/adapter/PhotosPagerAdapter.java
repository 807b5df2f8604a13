/*
 * Pages through a list of photo addresses, creating one zoomable PhotoView per page on demand and
 * loading it with Glide. The pager gets each view back as its own key object, and pages it drops
 * are cleared and detached. A tap on any photo notifies the optional IOnItemClickListener without
 * saying which page was tapped.
 */
package com.fennovel.hddparent.pages.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.github.chrisbanes.photoview.PhotoView;
import com.fennovel.hddparent.tools.NonFastClickListener;

import java.util.List;

public class PhotosPagerAdapter extends PagerAdapter {

    public interface IOnItemClickListener {
        void onItemClick();
    }

    /**
     * The list is held by reference as passed to the constructor, and a null list gives zero
     * pages.
     */
    public List<String> photos;
    public Context mContext;

    public IOnItemClickListener itemClickListener;

    public void setOnItemClickListener( IOnItemClickListener listener )
    {
        this.itemClickListener = listener;
    }

    public PhotosPagerAdapter( Context context, List<String> photos )
    {
        this.mContext = context;
        this.photos = photos;
    }

    @Override
    public int getCount()
    {
        return photos != null ? photos.size() : 0;
    }

    @Override
    public boolean isViewFromObject( @NonNull View view, @NonNull Object object )
    {
        // Identity comparison works because instantiateItem returns the page view itself as the
        // key.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem( @NonNull ViewGroup container, int position )
    {
        String photoAddr = photos.get( position );

        PhotoView photoView = new PhotoView( mContext );
        // Disk caching is turned off, so each page is served from memory cache or loaded again,
        // never from a copy stored on disk.
        Glide.with( mContext )
                .asBitmap()
                .load( photoAddr )
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                .into( photoView );
        photoView.setOnClickListener( new NonFastClickListener() {
            @Override
            public void onSafeClick( View v )
            {
                if (itemClickListener != null){
                    itemClickListener.onItemClick();
                }
            }
        } );
        container.addView( photoView );

        return photoView;
    }

    @Override
    public void destroyItem( @NonNull ViewGroup container, int position, @NonNull Object object )
    {
        if (object instanceof PhotoView) {
            PhotoView photoView = (PhotoView) object;
            // Clears the view's reference to its loaded bitmap before the page is discarded; only
            // PhotoView keys are handled, which matches what instantiateItem returns.
            photoView.setImageDrawable( null );
            container.removeView( photoView );
        }
    }

}

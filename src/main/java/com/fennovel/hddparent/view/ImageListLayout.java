/*
 * Shows a list of image URLs as a grid of cropped image views and starts a preview activity at the
 * tapped position. setImageUrls replaces the children and starts a Glide bitmap load for each one;
 * a finished load stores the shared aspectRatio that onMeasure later uses for the cell size.
 * onMeasure picks the column count and one cell size for all children and writes that size into
 * each child's layout params. When the parent leaves a dimension open, it sizes the view to fit
 * the rows and columns. onLayout then places the children in row order from those cached values.
 */
package com.fennovel.hddparent.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.fennovel.common.utils.ActivityUtils;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.pages.main.alarm.notice.detail.PhotosPreviewActivity;
import com.fennovel.hddparent.tools.NonFastClickListener;

import java.util.ArrayList;
import java.util.List;

public class ImageListLayout extends ViewGroup
{
    public final float defaultGapDp;
    /**
     * Gap between cells in pixels, converted from defaultGapDp; 8 dp at a density of 3 gives 24
     * px.
     */
    public float gap;
    // size of a single image relative to the layout width
    public final float singleImageRatio;

    /**
     * Width over height of the loaded bitmap when the list has one image. It becomes 1 once any
     * bitmap in a longer list loads, and is 0 until then.
     */
    public float aspectRatio;
    public int columnCount;
    public int itemWidth;
    public int itemHeight;

    public ImageListLayout(@NonNull Context context)
    {
        this(context, null);
    }

    public ImageListLayout(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public ImageListLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        defaultGapDp = 8f;
        singleImageRatio = 0.7714286f;
        gap = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, defaultGapDp, context.getResources().getDisplayMetrics());
    }

    @Override
    public void measureChild(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec)
    {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        // Builds the child specs from the width and height that onMeasure wrote into the layout
        // params, so each child is asked for the cell size within the parent's spec.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(parentWidthMeasureSpec, getPaddingLeft() + getPaddingRight(), lp.width);
        int childHeightSpec = ViewGroup.getChildMeasureSpec(parentHeightMeasureSpec, getPaddingLeft() + getPaddingRight(), lp.height);
        child.measure(childWidthSpec, childHeightSpec);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b)
    {
        for (int i = 0; i < this.getChildCount(); ++i)
        {
            View item = getChildAt(i);
            // Children fill rows left to right. With 3 columns, child 4 sits in column 1 of row 1,
            // at paddingLeft plus itemWidth plus gap.
            int column = i % columnCount;
            int row = i / columnCount;
            int left = (int) (getPaddingLeft() + column * (itemWidth + gap));
            int top = (int) (getPaddingTop() + row * (itemHeight + gap));
            int right = left + itemWidth;
            int bottom = top + itemHeight;
            item.layout(left, top, right, bottom);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int size = this.getChildCount();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // With one image, the cell starts 0.7714 of the width tall and is then shaped by
        // aspectRatio. For width 1000, a ratio of 0.5 gives 385 wide by 771 tall, and a ratio of 2
        // gives 771 by 385. Before the bitmap loads the ratio is 0, which takes the first branch
        // and makes the width 0.
        if (size == 1)
        {
            columnCount = 1;
            itemHeight = (int) (width * singleImageRatio);
            if (aspectRatio < 1)
            {
                itemWidth = (int) (itemHeight * aspectRatio);
            }
            else
            {
                itemWidth = itemHeight;
                itemHeight = (int) (itemWidth / aspectRatio);
            }
        }
        else
        {
            // Two or four images use 2 columns and any other count uses 3, yet the cell width is
            // always a third of the inner width less two gaps. For example, 1000 px with 24 px
            // gaps and no padding gives 317.
            columnCount = size < 3 || size == 4 ? 2 : 3;
            itemWidth = (int) ((width - getPaddingStart() - getPaddingEnd() - 2 * gap) / 3);
            // Before any bitmap loads, aspectRatio is 0, so the cells stay square until then.
            itemHeight = aspectRatio > 0 ? (int) (itemWidth / aspectRatio) : itemWidth;
        }

        for (int i = 0; i < this.getChildCount(); ++i)
        {
            View item = getChildAt(i);
            ViewGroup.LayoutParams layoutParams = item.getLayoutParams();
            layoutParams.width = itemWidth;
            layoutParams.height = itemHeight;
            this.measureChild(item, widthMeasureSpec, heightMeasureSpec);
        }

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // The height is replaced by the exact grid height only when the parent leaves it open; an
        // exact parent height is kept.
        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED)
        {
            int calHeight = this.computeHeight(itemHeight);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(calHeight, MeasureSpec.EXACTLY);
        }

        if (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.UNSPECIFIED)
        {
            int calWidth = this.computeWidth(itemWidth);
            super.onMeasure(MeasureSpec.makeMeasureSpec(calWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
        }
        else
        {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }

    /**
     * Old children are removed first, so a null or empty list leaves the layout empty. The count
     * captured below decides in each load callback whether the bitmap's own ratio or 1 is stored.
     */
    public void setImageUrls(List<String> imageUrls)
    {
        this.removeAllViews();
        if (imageUrls == null || imageUrls.size() == 0)
        {
            return;
        }

        int count = imageUrls.size();

        for (int i = 0; i < imageUrls.size(); ++i)
        {
            final ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            final int position = i;
            imageView.setOnClickListener(new NonFastClickListener()
            {
                @Override
                public void onSafeClick(View v)
                {
                    // The preview gets the tapped position and a copy of the URL list made at tap
                    // time.
                    Intent intent = new Intent(ImageListLayout.this.getContext(), PhotosPreviewActivity.class);
                    intent.putExtra("com.fennovel.hddparent.selectPosition", position);
                    intent.putStringArrayListExtra("com.fennovel.hddparent.preview", new ArrayList<>(imageUrls));
                    ActivityUtils.startActivity(intent);
                }
            });
            addView(imageView);
            // Loaded bitmaps skip Glide's disk cache. The placeholder shows while loading and the
            // error drawable on failure.
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.NONE).
                            placeholder(R.drawable.icon_photoloading).
                            error(R.drawable.icon_photolose);
            Glide.with(getContext()).asBitmap().apply(options).load(Uri.parse(imageUrls.get(i))).into(new CustomTarget<Bitmap>()
            {
                @Override
                public void onLoadCleared(@Nullable Drawable placeholder)
                {

                }

                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition)
                {
                    // A view dropped by a later setImageUrls call can still receive its load; this
                    // check keeps such a late bitmap from changing aspectRatio.
                    if (imageView.getParent() != ImageListLayout.this)
                    {
                        return;
                    }
                    aspectRatio = count == 1 ? resource.getWidth() * 1f / resource.getHeight() : 1f;
                    imageView.setImageBitmap(resource);
                }
            });

        }
    }

    /**
     * Rows are (children - 1) / columnCount + 1, with one gap between each pair of rows. For
     * example, 5 children in 3 columns with 317 px cells and 24 px gaps give 2 rows and 2 × 317 +
     * 24 = 658, plus vertical padding.
     */
    public final int computeHeight(int childHeight)
    {
        int height = this.getPaddingTop() + this.getPaddingBottom();
        int childCount = this.getChildCount();
        if (childCount > 0)
        {
            childCount--;
            int rowCount = childCount / columnCount;
            height += (int) ((rowCount + 1) * childHeight + rowCount * gap);
        }

        return height;
    }

    /**
     * Width is the number of filled columns times childWidth plus the gaps between them. For
     * example, 2 children of 317 px in 2 columns with a 24 px gap give 658, plus horizontal
     * padding.
     */
    public final int computeWidth(int childWidth)
    {
        int width = getPaddingLeft() + getPaddingRight();
        int childCount = this.getChildCount();
        if (childCount > 0)
        {
            if (childCount < columnCount)
            {
                // childWidth*count + (count-1)*gap
                width += (int) (childWidth * childCount + (childCount - 1) * gap);
            }
            else
            {
                // childWidth*column + (column-1)*gap
                width += (int) (childWidth * columnCount + (columnCount - 1) * gap);
            }
        }

        return width;
    }
}

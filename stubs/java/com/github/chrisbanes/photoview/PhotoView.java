// Stand-in for PhotoView 2.x (not served here): io.getstream's served fork is final, so this view drives its PhotoViewAttacher.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.AppCompatImageView;

import io.getstream.photoview.PhotoViewAttacher;

/**
 * The attacher handles pinch, double-tap and drag through a matrix, so the view itself stays in
 * MATRIX scale type and reports the attacher's scale type; taps reach the click listener through
 * the attacher.
 */
public class PhotoView extends AppCompatImageView {

    private final PhotoViewAttacher attacher;

    /**
     * No AttributeSet constructor, unlike PhotoView, so this stub can't be inflated from layout
     * XML.
     */
    public PhotoView(Context context) {
        super(context);
        attacher = new PhotoViewAttacher(this);
        super.setScaleType(ScaleType.MATRIX);
    }

    @Override
    public ScaleType getScaleType() {
        return attacher != null ? attacher.getScaleType() : super.getScaleType();
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        if (attacher != null) {
            attacher.setScaleType(scaleType);
        } else {
            super.setScaleType(scaleType);
        }
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        attacher.setOnClickListener(listener);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (attacher != null) {
            attacher.update();
        }
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        if (changed && attacher != null) {
            attacher.update();
        }
        return changed;
    }
}

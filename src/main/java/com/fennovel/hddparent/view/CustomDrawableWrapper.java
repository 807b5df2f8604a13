package com.fennovel.hddparent.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A drawable that hands drawing, bounds, state and size on to the drawable it wraps; subclasses draw around it.
 */
public class CustomDrawableWrapper extends Drawable implements Drawable.Callback {

    private final Drawable wrapped;

    public CustomDrawableWrapper(Drawable wrapped) {
        this.wrapped = wrapped;
        if (wrapped != null) {
            wrapped.setCallback(this);
        }
    }

    public Drawable getWrappedDrawable() {
        return wrapped;
    }

    @Override
    public void draw(Canvas canvas) {
        if (wrapped != null) {
            wrapped.draw(canvas);
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        if (wrapped != null) {
            wrapped.setBounds(bounds);
        }
    }

    @Override
    public boolean isStateful() {
        return wrapped != null && wrapped.isStateful();
    }

    @Override
    protected boolean onStateChange(int[] state) {
        boolean changed = wrapped != null && wrapped.setState(state);
        if (changed) {
            invalidateSelf();
        }
        return changed;
    }

    @Override
    public void jumpToCurrentState() {
        if (wrapped != null) {
            wrapped.jumpToCurrentState();
        }
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        boolean changed = super.setVisible(visible, restart);
        return (wrapped != null && wrapped.setVisible(visible, restart)) || changed;
    }

    @Override
    public int getIntrinsicWidth() {
        return wrapped == null ? -1 : wrapped.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return wrapped == null ? -1 : wrapped.getIntrinsicHeight();
    }

    @Override
    public boolean getPadding(Rect padding) {
        return wrapped != null && wrapped.getPadding(padding);
    }

    @Override
    public void setAlpha(int alpha) {
        if (wrapped != null) {
            wrapped.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (wrapped != null) {
            wrapped.setColorFilter(colorFilter);
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    public int getOpacity() {
        return wrapped == null ? android.graphics.PixelFormat.TRANSPARENT : wrapped.getOpacity();
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        invalidateSelf();
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        scheduleSelf(what, when);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        unscheduleSelf(what);
    }
}

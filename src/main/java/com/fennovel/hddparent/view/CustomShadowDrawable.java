package com.fennovel.hddparent.view;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Draws a soft shadow with rounded corners around the wrapped drawable, which is inset by the
 * largest shadow size (as CardView's rounded shadow background does).
 */
public class CustomShadowDrawable extends CustomDrawableWrapper {

    private static final int SHADOW_COLOR = 0x26000000;

    private final float radius;
    private final float shadowSize;
    private final float maxShadowSize;
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF shadowRect = new RectF();

    public CustomShadowDrawable(Context context, Drawable content, float radius, float shadowSize, float maxShadowSize) {
        super(content);
        this.radius = radius;
        this.shadowSize = shadowSize;
        this.maxShadowSize = Math.max(shadowSize, maxShadowSize);
        shadowPaint.setColor(SHADOW_COLOR);
        if (shadowSize > 0) {
            shadowPaint.setMaskFilter(new BlurMaskFilter(shadowSize, BlurMaskFilter.Blur.NORMAL));
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        int inset = (int) Math.ceil(maxShadowSize);
        shadowRect.set(bounds.left + inset, bounds.top + inset, bounds.right - inset, bounds.bottom - inset);
        if (getWrappedDrawable() != null) {
            getWrappedDrawable().setBounds(bounds.left + inset, bounds.top + inset, bounds.right - inset, bounds.bottom - inset);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.translate(0, shadowSize / 2);
        canvas.drawRoundRect(shadowRect, radius, radius, shadowPaint);
        canvas.restore();
        super.draw(canvas);
    }

    @Override
    public int getIntrinsicWidth() {
        int width = super.getIntrinsicWidth();
        return width < 0 ? width : width + 2 * (int) Math.ceil(maxShadowSize);
    }

    @Override
    public int getIntrinsicHeight() {
        int height = super.getIntrinsicHeight();
        return height < 0 ? height : height + 2 * (int) Math.ceil(maxShadowSize);
    }
}

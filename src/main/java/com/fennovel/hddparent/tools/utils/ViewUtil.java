/*
 * Static helpers for views and bitmaps: converting dp to pixels, reading a drawable's pixel size
 * without decoding its pixels, decoding and scaling a drawable to a dp size, measuring text and
 * spinning a view. decodeScaledBitmap chains dpToPxFloat and scaleBitmap; the other helpers stand
 * alone.
 */
package com.fennovel.hddparent.tools.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import androidx.annotation.DrawableRes;

public class ViewUtil {


    /**
     * 缩放后width,height值支持dp单位
     */
    public static Bitmap decodeScaledBitmap(Resources res, @DrawableRes int id,
                                            int scaledWidth, int scaledHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap bitmap = BitmapFactory.decodeResource(res, id, options);
        options.inBitmap = bitmap;
        // Each dp size is multiplied by the display density and rounded; at density 2.0, 24dp
        // becomes 48 pixels.
        Bitmap scaledBitmap = scaleBitmap(bitmap,
                Math.round(dpToPxFloat(res, scaledWidth)),
                Math.round(dpToPxFloat(res, scaledHeight)));
        return scaledBitmap;
    }

    /**
     * 获取当前的屏幕宽度
     */
    public static int getScreenWidth(Resources res) {
        DisplayMetrics displayMetrics = res.getDisplayMetrics();
        return displayMetrics.widthPixels;
    }

    public static int getDrawableHeight(Resources res, @DrawableRes int id) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the bounds are decoded, so no pixel memory is allocated, and outWidth and outHeight
        // carry the size.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, id, options);
        int height = options.outHeight;
        return height;
    }

    public static int getDrawableWidth(Resources res, @DrawableRes int id) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, id, options);
        int width = options.outWidth;
        return width;
    }

    public static int[] getDrawableSize(Resources res, @DrawableRes int id) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, id, options);
        // Index 0 holds the width and index 1 the height.
        return new int[]{options.outWidth, options.outHeight};
    }

    /**
     * 使View旋转起来
     */
    public static void startRotateAnimation(View view, int duration) {
        if (view != null) {
            // Clearing first keeps repeated calls from stacking a new rotation on top of a running
            // one.
            view.clearAnimation();
            // The pivot is half the view's own width and height, so the view spins about its
            // centre. The linear interpolator and infinite restart give a constant, endless turn
            // of duration milliseconds per lap.
            RotateAnimation rotateAnimation = new RotateAnimation(0f, 360f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(duration);
            rotateAnimation.setFillAfter(true);
            rotateAnimation.setRepeatMode(Animation.RESTART);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            view.startAnimation(rotateAnimation);
        }
    }

    public static float dpToPxFloat(Resources res, int dipValue) {
        float scale = res.getDisplayMetrics().density;
        return dipValue * scale;
    }

    public static int dpToPx(Resources res, int dipValue) {
        float scale = res.getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive values to the nearest integer: 25dp at
        // density 1.5 is 37.5, which gives 38.
        return (int) (dipValue * scale + 0.5);
    }


    /**
     * 根据缩放值，得到缩放后的Bitmap
     */
    public static Bitmap scaleBitmap(Bitmap srcBitmap, int newWidth, int newHeight) {
        int width = srcBitmap.getWidth();
        int height = srcBitmap.getHeight();
        // 计算缩放比例.
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的matrix参数.
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片.
        Bitmap newBitmap = Bitmap.createBitmap(srcBitmap, 0, 0, width,
                height, matrix, true);
        return newBitmap;
    }

    public static float measureTextWidth(TextPaint paint, String text) {
        return paint.measureText(text);
    }

    public static float getTextHeight(TextPaint paint) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Ascent is negative, so the difference is the full line height: an ascent of -30 and a
        // descent of 8 give 38.
        return fontMetrics.descent - fontMetrics.ascent;
    }

}

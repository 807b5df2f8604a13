/*
 * A bar-shaped row built from an inflated layout that holds a start and an end text view. It is
 * styled from bbv_ XML attributes and can be changed later through setters. The three-argument
 * constructor inflates the layout, finds both children, reads every attribute with a default,
 * recycles the array, and then sends each value through the same setters callers use, so XML and
 * code styling share one path. Hint text and hint colour can only be set from XML, because their
 * setters are private.
 */
package com.fennovel.hddparent.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.fennovel.hddparent.R;

public class BarButtonView extends RelativeLayout {
    /**
     * Filled from the inflated layout in the constructor and null before that; the getters return
     * these same instances.
     */
    public AppCompatTextView startTextView;
    public AppCompatTextView endTextView;


    public AppCompatTextView getEndTextView() {
        return endTextView;
    }

    public AppCompatTextView getStartTextView() {
        return startTextView;
    }

    public BarButtonView(Context context) {
        this(context, null);
    }

    public BarButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attaching the layout to this view puts its children under it, so the findViewById calls
        // below can find them.
        LayoutInflater.from(context).inflate(R.layout.view_bar_button, this, true);
        // The default text size is 16sp, converted to pixels for the current display.
        float defTextSize = TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        startTextView = findViewById(R.id.tv_bar_button_start);
        endTextView = findViewById(R.id.tv_bar_button_end);

        // defStyleAttr is passed on so that a theme style can supply values the XML does not set.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BarButtonView, defStyleAttr, 0);
        String startText = typedArray.getString(R.styleable.BarButtonView_bbv_startText);
        String endText = typedArray.getString(R.styleable.BarButtonView_bbv_endText);
        int startTextColor = typedArray
                .getColor(R.styleable.BarButtonView_bbv_startTextColor, ContextCompat.getColor(context, R.color.text_general_black_color));
        int endTextColor = typedArray
                .getColor(R.styleable.BarButtonView_bbv_endTextColor, ContextCompat.getColor(context, R.color.text_general_gray_color));
        float startTextSize = typedArray
                .getDimension(R.styleable.BarButtonView_bbv_startTextSize, defTextSize);
        float endTextSize = typedArray
                .getDimension(R.styleable.BarButtonView_bbv_endTextSize, defTextSize);
        String endHint = typedArray.getString(R.styleable.BarButtonView_bbv_endHint);
        int endHintColor = typedArray.getColor(R.styleable.BarButtonView_bbv_endHintColor, ContextCompat.getColor(context, R.color.text_general_hint_color));
        Drawable startIcon = typedArray.getDrawable(R.styleable.BarButtonView_bbv_drawableStart);
        Drawable endIcon = typedArray.getDrawable(R.styleable.BarButtonView_bbv_drawableEnd);
        // 0dp converts to 0 pixels, so a missing padding attribute means no drawable padding.
        int defPadding = (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics());
        int startIconPadding = typedArray.getDimensionPixelSize(R.styleable.BarButtonView_bbv_startDrawablePadding, defPadding);
        int endIconPadding = typedArray.getDimensionPixelSize(R.styleable.BarButtonView_bbv_endDrawablePadding, defPadding);
        // Every value has been read by this point; the array must not be used after it is
        // recycled.
        typedArray.recycle();

        // getDimension already returns pixels, so the size is set in pixel units to avoid scaling
        // it a second time.
        startTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, startTextSize);
        endTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, endTextSize);

        // A missing text attribute gives null, which shows empty text; a missing drawable clears
        // that slot.
        setStartText(startText);
        setEndText(endText);
        setStartTextColor(startTextColor);
        setEndTextColor(endTextColor);
        setEndHint(endHint);
        setEndHintColor(endHintColor);
        setStartDrawable(startIcon);
        setStartDrawablePadding(startIconPadding);
        setEndDrawable(endIcon);
        setEndDrawablePadding(endIconPadding);

    }

    public void setStartText(CharSequence startText) {
        startTextView.setText(startText);
    }

    public void setStartText(@StringRes  int resId) {
        startTextView.setText(resId);
    }

    public void setEndText(CharSequence endText) {
        endTextView.setText(endText);
    }

    public void setEndText(@StringRes  int resId) {
        endTextView.setText(resId);
    }

    public void setEndTextColor(@ColorInt int color) {
        endTextView.setTextColor(color);
    }

    public void setStartTextColor(@ColorInt int color) {
        startTextView.setTextColor(color);
    }

    private void setEndHint(CharSequence hint) {
        endTextView.setHint(hint);
    }

    private void setEndHint(@StringRes int resId) {
        endTextView.setHint(resId);
    }

    private void setEndHintColor(@ColorInt int color) {
        endTextView.setHintTextColor(color);
    }

    public void setBackgroundEnd(Drawable background) {
        endTextView.setBackground(background);
    }

    public void setBackgroundEnd(@DrawableRes int resId) {
        endTextView.setBackgroundResource(resId);
    }


    //Maybe we should define Drawable Size as an attr ..
    public void setStartDrawable(Drawable startDrawable) {
        // The other three compound slots are set to null, so this replaces any top, end or bottom
        // drawable on the start text view. The drawable is drawn at its intrinsic size.
        startTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(startDrawable, null, null, null);
    }

    public void setStartDrawable(@DrawableRes int resId) {
        setStartDrawable(ContextCompat.getDrawable(getContext(), resId));
    }

    public void setEndDrawable(Drawable endDrawable) {
        // Only the end slot is filled; any start, top or bottom drawable on the end text view is
        // cleared.
        endTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, endDrawable, null);
    }

    public void setEndDrawable(@DrawableRes int resId) {
        setEndDrawable(ContextCompat.getDrawable(getContext(), resId));
    }

    /**
     * Sets the gap, in pixels, between the start text view's drawable and its text.
     */
    public void setStartDrawablePadding(int padding) {
        startTextView.setCompoundDrawablePadding(padding);
    }

    /**
     * Sets the gap, in pixels, between the end text view's drawable and its text.
     */
    public void setEndDrawablePadding(int padding) {
        endTextView.setCompoundDrawablePadding(padding);
    }

}

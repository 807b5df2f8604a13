/*
 * An edit text that shows a clear icon at its end while it is focused and holds text, and empties
 * itself when a tap lands on that icon. Focus changes and setError decide whether the icon shows,
 * through setCleanDrawable, which also keeps cleanVisible in step. onTouchEvent reads that flag
 * and the icon's intrinsic size to check whether a tap hit the icon.
 */
package com.fennovel.hddparent.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.fennovel.hddparent.R;

@SuppressLint("AppCompatCustomView")
public class CleanableEditText extends AppCompatEditText implements View.OnFocusChangeListener {
    public Drawable cleanDrawable;
    public int cleanWidth;
    public int cleanHeight;
    public boolean cleanVisible = false;

    public CleanableEditText(Context context) {
        super(context);
        init();
    }

    public CleanableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CleanableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init() {
        // If the drawable is missing, both sizes stay 0 and the tap area for the icon is empty.
        cleanDrawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_search_close);

        if (cleanDrawable != null) {
            cleanWidth = cleanDrawable.getIntrinsicWidth();
            cleanHeight = cleanDrawable.getIntrinsicHeight();
        }

        setOnFocusChangeListener(this);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // While an error is set, focus changes leave the icon as it is. Gaining focus with empty
        // text also changes nothing, while losing focus always hides the icon.
        if (getError() == null) {
            if (hasFocus && getText() != null) {
                if (getText().length() > 0) {
                    setCleanDrawable(true);
                }
            } else {
                setCleanDrawable(false);
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.cleanVisible) {
            int motionEvent = event.getAction();
            if (motionEvent == MotionEvent.ACTION_UP) {
                performClick();
                // The tap must fall inside the icon's box: horizontally between the right padding
                // edge and cleanWidth to its left, and vertically centred. With a height of 100
                // and cleanHeight 40, y must lie between 30 and 70.
                boolean cleanVisibleX = event.getX() > getWidth() - getPaddingRight() - cleanWidth && event.getX() < getWidth() - getPaddingRight();
                boolean cleanVisibleY = event.getY() > (getHeight() - cleanHeight) / 2
                        && event.getY() < (getHeight() + cleanHeight) / 2;

                if (cleanVisibleX && cleanVisibleY) {
                    setText("");
                }
            }
        }

        // The event still goes on to normal handling, so cursor placement and focus behave as
        // usual.
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public void setCleanDrawable(boolean visible) {
        Drawable clean = visible ? this.cleanDrawable : null;

        // The drawables in slots 0, 1 and 3 are passed back unchanged; only the end slot is
        // swapped.
        setCompoundDrawablesRelativeWithIntrinsicBounds(
                getCompoundDrawables()[0],
                getCompoundDrawables()[1],
                clean,
                getCompoundDrawables()[3]);
        this.cleanVisible = visible;
    }

    @Override
    public void setError(CharSequence error, Drawable icon) {
        // A non-null error turns the clear icon on before the base class shows the error; clearing
        // the error with null leaves the icon as it is.
        if(error != null){
            setCleanDrawable(true);
        }
        super.setError(error, icon);
    }
}

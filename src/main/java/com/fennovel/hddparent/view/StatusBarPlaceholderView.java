/*
 * Layout that reserves room for the system status bar. On construction it reads the status bar
 * height from the platform dimen and an sbpv_mode attribute. In mode 0 the view is exactly that
 * tall. In mode 1 it measures normally but pushes its children down with top padding of that
 * height.
 */
package com.fennovel.hddparent.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.fennovel.hddparent.R;

public class StatusBarPlaceholderView extends LinearLayout {

    public int mode;
    public int statusBarHeight;

    public StatusBarPlaceholderView(Context context) {
        this(context, null);
    }

    public StatusBarPlaceholderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatusBarPlaceholderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    public final void readAttributes(AttributeSet attrs)
    {
        // Looks up the framework's own status_bar_height dimen; a result of 0 means it was not
        // found, so statusBarHeight keeps its default of 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (resourceId > 0)
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }else
            statusBarHeight = 0;

        // Without attributes, as with the one-argument constructor, mode stays 0.
        if(attrs!= null)
        {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.StatusBarPlaceholderView);
            mode =typedArray.getInt(R.styleable.StatusBarPlaceholderView_sbpv_mode, 0);
            typedArray.recycle();
        }

        if(mode == 1) {
            setPadding(getPaddingLeft(), statusBarHeight, getPaddingRight(), getPaddingBottom());
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Mode 0 ignores the height spec and the children and uses statusBarHeight pixels as the
        // height.
        if(mode == 0){
            setMeasuredDimension(
                    getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                    statusBarHeight);
        }else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}

/*
 * Image view that measures itself square; its three constructors only pass their arguments through
 * to AppCompatImageView.
 */
package com.fennovel.hddparent.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SquareImageView extends AppCompatImageView {

    public SquareImageView(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int width,int height)
    {
        // Compares the two raw measure-spec ints and hands the larger one to the parent for both
        // sides, so width and height come out equal.
        if(width > height)
        {super.onMeasure(width, width);
        }else {super.onMeasure(height, height);}
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}

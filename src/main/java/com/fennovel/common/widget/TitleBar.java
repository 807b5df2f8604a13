/*
 * Builds a white bar of three TextViews in a FrameLayout: the left one pinned to the start, a bold
 * single-line title centred on the whole bar, and the right one pinned to the end. The right view
 * stays GONE until setRightText or setRightIcon shows it.
 */
package com.fennovel.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The screen's top bar: back on the left, the title in the middle, an optional text or icon on the
 * right. The base screen wires the left to back and the right to its onClickRightCtv.
 */
public class TitleBar extends FrameLayout {

    private final TextView leftCtv;
    private final TextView titleTv;
    private final TextView rightCtv;

    public TitleBar(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
        // Horizontal padding shared by the side views, which also widens their touch area: 16dp is
        // 32 px at density 2.0.
        int padding = dp2px(context, 16);
        leftCtv = new AppCompatTextView(context);
        leftCtv.setText("返回");
        leftCtv.setTextColor(0xFF333333);
        leftCtv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        leftCtv.setGravity(Gravity.CENTER_VERTICAL);
        leftCtv.setPadding(padding, 0, padding, 0);
        addView(leftCtv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START));

        titleTv = new AppCompatTextView(context);
        titleTv.setTextColor(0xFF333333);
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleTv.setTypeface(Typeface.DEFAULT_BOLD);
        titleTv.setSingleLine(true);
        addView(titleTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        rightCtv = new AppCompatTextView(context);
        rightCtv.setTextColor(0xFF2E7DF6);
        rightCtv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        rightCtv.setGravity(Gravity.CENTER);
        rightCtv.setPadding(padding, 0, padding, 0);
        // While GONE the right view takes no space and gets no taps, even though the base activity
        // has set its listener.
        rightCtv.setVisibility(View.GONE);
        addView(rightCtv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
    }

    /**
     * Adds 0.5 before truncating to round to the nearest pixel, using the context's own display
     * metrics. For example, 17dp at density 1.5 gives 25.5 + 0.5 = 26.
     */
    public static int dp2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public TextView getLeftCtv() {
        return leftCtv;
    }

    public TextView getRightCtv() {
        return rightCtv;
    }

    public void setTitle(String title) {
        titleTv.setText(title);
    }

    public void setTitle(int titleRes) {
        titleTv.setText(titleRes);
    }

    public void setRightText(String text) {
        rightCtv.setText(text);
        rightCtv.setVisibility(View.VISIBLE);
    }

    public void setRightIcon(int iconRes) {
        // Puts the icon after any existing text; the zeros clear the other three drawables.
        rightCtv.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconRes, 0);
        rightCtv.setVisibility(View.VISIBLE);
    }

    public void setRightWidth(int width) {
        // The cast holds because rightCtv was added with FrameLayout params; only the width
        // changes, so the END gravity stays.
        LayoutParams params = (LayoutParams) rightCtv.getLayoutParams();
        params.width = width;
        rightCtv.setLayoutParams(params);
    }
}

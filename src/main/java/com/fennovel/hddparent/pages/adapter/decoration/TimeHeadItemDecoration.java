/*
 * Reserves a band above each RecyclerView item and draws a grey time label centred across the
 * list's width in it. The text comes from an IOnTimeHeadTitleCallback. The first item gets an
 * extra 12dp on top, and every item gets 16dp side insets and a 12dp bottom gap. Sizes are set
 * before paints because the paint setup needs the text size and padding, and it also computes
 * headerHeight from the measured paint.
 */
package com.fennovel.hddparent.pages.adapter.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.tools.utils.ViewUtil;

public class TimeHeadItemDecoration extends RecyclerView.ItemDecoration {

    public Context mContext;

    public TextPaint titlePaint;
    public Paint.FontMetrics fontMetrics;

    public IOnTimeHeadTitleCallback titleCallback;

    public int firstItemExtraTop;//得头部文本再加上firstItemExtraTop才是整个头部的高度
    public int headerHeight;
    public float titleTextSize;
    public int verticalPadding;
    public int mPaddingBottom;


    public TimeHeadItemDecoration(Context context) {
        mContext = context;
        // initPaints reads titleTextSize and verticalPadding, so this call order is required.
        initSizes();
        initPaints(mContext);
    }

    private void initSizes() {
        firstItemExtraTop = Math.round(dpToPx(12));
        titleTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                mContext.getResources().getDisplayMetrics());
        verticalPadding = Math.round(dpToPx(12));
        mPaddingBottom =  Math.round(dpToPx(12));
    }

    private void initPaints(Context context) {
        titlePaint = new TextPaint();
        titlePaint.setColor(ContextCompat.getColor(context, R.color.text_general_gray_color));
        titlePaint.setTextSize(titleTextSize);
        titlePaint.setAntiAlias(true);

        // The band height is the measured text height plus 12dp above and below; drawTitleText
        // places its baseline inside that band.
        headerHeight = Math.round(ViewUtil.getTextHeight(titlePaint) + verticalPadding * 2);
        fontMetrics = titlePaint.getFontMetrics();
    }

    public final float dpToPx(int dp) {
        // Multiplying by density gives the same result as applyDimension with DIP.
        return dp * mContext.getResources().getDisplayMetrics().density;
    }


    public void setTitleCallback(IOnTimeHeadTitleCallback callback) {
        titleCallback = callback;
    }

    @Override
    public void getItemOffsets(@NonNull Rect rect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(rect, view, parent, state);

        int position = parent.getChildAdapterPosition(view);
        BaseQuickAdapter baseQuickAdapter = (BaseQuickAdapter) parent.getAdapter();
        if (baseQuickAdapter == null || baseQuickAdapter.hasEmptyView()) {
            return;
        }

        // Only adapter position 0 gets the extra top space, so the first label keeps a margin from
        // the list's top edge.
        if(position == 0){
            rect.top = firstItemExtraTop + headerHeight;
        }else{
            rect.top = headerHeight;
        }

        rect.bottom = mPaddingBottom;
        rect.left = Math.round(dpToPx(16));
        rect.right = Math.round(dpToPx(16));
    }

    /**
     * Each attached child's label is drawn into the band reserved above it. The label is centred
     * on the full view width, which ignores the list's padding.
     */
    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int right = parent.getWidth();
        int count = parent.getChildCount();

        if (titleCallback == null) {
            return;
        }

        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);

            int position = parent.getChildAdapterPosition(child);
            String time = titleCallback.getTime(position);

            drawTitleText(c, time, right, child.getTop());
        }
    }

    /**
     * Example: with parentRight 1080 and a text width of 200, x = 440. The baseline sits the
     * descent plus verticalPadding above the child's top, so the descenders end exactly
     * verticalPadding above the item.
     */
    public final void drawTitleText(Canvas canvas, String time, int parentRight, int top) {
        //文本自动居中
        float timeWidth = ViewUtil.measureTextWidth(titlePaint, time);
        float x = (parentRight-timeWidth)/2;
        canvas.drawText(time, x, top - fontMetrics.descent - verticalPadding, titlePaint);
    }


    public interface IOnTimeHeadTitleCallback {

        String getTime(int position);

    }
}

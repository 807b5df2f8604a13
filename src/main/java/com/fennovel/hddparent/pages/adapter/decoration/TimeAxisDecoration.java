/*
 * Draws a vertical timeline in a left gutter beside RecyclerView items. Each item gets its time
 * text, a 1dp line segment and an icon bitmap. Each run of consecutive items that share a group
 * name gets a header band with a bold title and a filled dot on the line. Names, times and bitmaps
 * come from an IOnGroupTitleCallback; getItemOffsets calls it without a null check, so it must be
 * set before the list lays out. getItemOffsets reserves the space, onDraw paints the gutter under
 * the children, and onDrawOver paints headers on top, pinning the topmost one and pushing it up as
 * its group scrolls away.
 */
package com.fennovel.hddparent.pages.adapter.decoration;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.tools.utils.ViewUtil;

public class TimeAxisDecoration extends RecyclerView.ItemDecoration {

    public Paint backgroundPaint;
    public TextPaint titlePaint;
    public TextPaint timePaint;
    public Paint.FontMetrics titleFontMetrics;
    public Paint.FontMetrics timeFontMetrics;

    public Context mContext;
    public IOnGroupTitleCallback groupTitleCallback;

    public int headerHeight;
    public int itemTopOffset;
    public int itemBottomSpace;
    public int itemLeftOffset;
    public int itemRightOffset;

    public int mPaddingBottom;

    public float titleTextSize;
    public float timeTextSize;
    public int verticalPadding;
    public int titleX;
    public int timeX;

    public Paint dividerPaint;
    public Paint mCirclePaint;

    public int mBitmapWidth;
    public int mBitmapHeight;

    /**
     * lineX直线轴的左边
     */
    public int lineX;

    /**
     * 圆点半径，以及圆点、图片在X轴上的中心位置。
     */
    public int circleRadius;
    public int circleCenterX;

    /**
     * 图片在x轴上的位置
     */
    public int bitmapX;

    public TimeAxisDecoration(Context context) {
        mContext = context;
        // Paints must exist before sizes: initSizes measures "00:00" with timePaint and the text
        // height with titlePaint.
        initPaints(context);
        initSizes();
    }

    /**
     * Lays out the gutter left to right, with each position derived from the previous one. For
     * example, at density 2, if "00:00" measures 60px: timeX=32, bitmapX=32+60+16=108, the icon is
     * 64px wide, circleCenterX=108+32=140, lineX=139, titleX=140+12+48=200, and
     * itemLeftOffset=108+64+18=190.
     */
    public final void initSizes() {
        itemTopOffset = Math.round(dpToPx(12));
        itemBottomSpace = Math.round(dpToPx(12));

        mBitmapWidth = Math.round(dpToPx(32));
        mBitmapHeight = Math.round(dpToPx(32));

        timeX = Math.round(dpToPx(16));
        /*按"00:00"的宽度给时间文本留出位置*/
        bitmapX = timeX + Math.round(ViewUtil.measureTextWidth(timePaint, "00:00")) + Math.round(dpToPx(8));

        circleRadius = Math.round(dpToPx(6));
        circleCenterX = bitmapX + mBitmapWidth / 2;
        // One pixel left of the icon's centre, so the 1dp line (2px at density 2, covering
        // 139..141) straddles the dot centre.
        lineX = bitmapX + mBitmapWidth / 2 - 1;
        titleX = circleCenterX + circleRadius + Math.round(dpToPx(24));

        verticalPadding = Math.round(dpToPx(12));
        // The same height is reserved above group starts in getItemOffsets and filled as the
        // header band in drawGroupHeader, so the two must stay in step.
        headerHeight = Math.round(ViewUtil.getTextHeight(titlePaint) + verticalPadding * 2);
        itemLeftOffset = bitmapX + mBitmapWidth + Math.round(dpToPx(9));//image的右边+9

        itemRightOffset = Math.round(dpToPx(16));

        mPaddingBottom = Math.round(dpToPx(24));
    }

    /**
     * Text sizes use sp so they follow the user's font scale, while everything else uses dp.
     * backgroundPaint reads mContext, so mContext must be assigned before this runs. Font metrics
     * are cached here for the baseline maths in the draw methods.
     */
    public final void initPaints(Context context) {
        titleTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                context.getResources().getDisplayMetrics());
        timeTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                context.getResources().getDisplayMetrics());

        backgroundPaint = new Paint();
        backgroundPaint.setColor(ContextCompat.getColor(mContext, R.color.background_color));
        backgroundPaint.setAntiAlias(true);

        mCirclePaint = new Paint();
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setColor(ContextCompat.getColor(context, R.color.theme_color));
        mCirclePaint.setStyle(Paint.Style.FILL);

        dividerPaint = new Paint();
        dividerPaint.setAntiAlias(true);
        dividerPaint.setColor(ContextCompat.getColor(context, R.color.time_axis_decoration_divider_color));

        titlePaint = new TextPaint();
        titlePaint.setColor(ContextCompat.getColor(context, R.color.text_general_black_color));
        titlePaint.setTextSize(titleTextSize);
        titlePaint.setTypeface(Typeface.DEFAULT_BOLD);
        titlePaint.setAntiAlias(true);

        timePaint = new TextPaint();
        timePaint.setColor(ContextCompat.getColor(context, R.color.text_general_gray_color));
        timePaint.setTextSize(timeTextSize);
        timePaint.setAntiAlias(true);

        titleFontMetrics = titlePaint.getFontMetrics();
        timeFontMetrics = timePaint.getFontMetrics();
    }

    /**
     * Callers round the result themselves where they need whole pixels.
     */
    public final float dpToPx(int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, mContext.getResources().getDisplayMetrics());
    }

    /**
     * A position starts a group when its name differs from the previous position's name.
     * TextUtils.equals treats two nulls as equal, so a run of null names counts as one group.
     */
    public final boolean isGroupStart(int position) {
        if (position == 0) {
            return true;
        }
        String preGroupName = groupTitleCallback.getGroupName(position - 1);
        String groupName = groupTitleCallback.getGroupName(position);
        return !TextUtils.equals(groupName, preGroupName);
    }

    /**
     * Example with names [A, A, B] and itemCount 3: position 0 sees next A and gives false;
     * position 1 sees next B and gives true; position 2 is the last position and gives true. A
     * position at or beyond itemCount gives false.
     */
    public final boolean isGroupEnd(int position,int itemCount) {
        boolean result;
        String currGroupName = groupTitleCallback.getGroupName(position);
        if((position + 1) < itemCount){
            String nextGroupName = groupTitleCallback.getGroupName(position + 1);
            result = !nextGroupName.equals(currGroupName);
        }else{
            result = position == itemCount - 1;
        }
        return result;
    }

    public void setGroupTitleCallback(IOnGroupTitleCallback callback) {
        groupTitleCallback = callback;
    }

    @Override
    public void getItemOffsets(@NonNull Rect rect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(rect, view, parent, state);

        int position = parent.getChildAdapterPosition(view);
        int itemCount = state.getItemCount();

        BaseQuickAdapter baseQuickAdapter = (BaseQuickAdapter) parent.getAdapter();
        // Without an adapter, or while the empty view shows, no offsets are applied and the item keeps the
        // default empty rect.
        if (baseQuickAdapter == null || baseQuickAdapter.hasEmptyView()) {
            return;
        }

        //分组的第一项上方留出标题的高度
        if (isGroupStart(position)) {
            // Group starts push the item down by the header band plus the normal gap, and
            // onDrawOver paints the header into that space.
            rect.top = itemTopOffset + headerHeight;
        } else {
            rect.top = itemTopOffset;
        }

        //分组最后一项与下一分组之间的间隙
        if(isGroupEnd(position,itemCount)){
            // The last item of a group gets the larger 24dp gap, which separates groups. onDraw
            // and onDrawOver use the same value, so the line and the header slide-up point match
            // this offset.
            rect.bottom = mPaddingBottom;
        }else{
            rect.bottom = itemBottomSpace;
        }

        // The gutter width covers the time text, the line and the icon, so item content starts to
        // the right of the icon.
        rect.left = itemLeftOffset;
        rect.right = itemRightOffset;
    }

    /**
     * Paints under the children, so item views cover nothing in the gutter. Only attached children
     * are visited, so the cost scales with the visible rows rather than the whole list.
     */
    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);

        int itemCount = state.getItemCount();
        int count = parent.getChildCount();

        BaseQuickAdapter baseQuickAdapter = (BaseQuickAdapter) parent.getAdapter();
        if (baseQuickAdapter == null || baseQuickAdapter.hasEmptyView() || groupTitleCallback == null) {
            return;
        }

        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            String time;
            Bitmap iconBitmap;
            int mpaddingBottom;

            time = groupTitleCallback.getTime(position);
            iconBitmap = groupTitleCallback.getBitmap(position);

            // This mirrors the bottom offset from getItemOffsets, so each line segment reaches the
            // next item's segment. That segment starts at next.top - itemTopOffset, which equals
            // child.bottom plus this gap unless a header sits between them; in that case the
            // header draws the missing piece.
            if(isGroupEnd(position,itemCount)){
                mpaddingBottom = mPaddingBottom;
            }else{
                mpaddingBottom = itemBottomSpace;
            }

            drawTimeBitmap(c, time, iconBitmap, child.getTop(), child.getBottom() + mpaddingBottom );
        }
    }

    /**
     * Headers are drawn over the children so a pinned header hides the content scrolling beneath
     * it. preGroupName starts as "", so the first visible child always gets a header unless its
     * name is empty. Later children get one only where the name changes.
     */
    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();

        int itemCount = state.getItemCount();


        BaseQuickAdapter baseQuickAdapter = (BaseQuickAdapter) parent.getAdapter();
        if (baseQuickAdapter == null || baseQuickAdapter.hasEmptyView() || groupTitleCallback == null) {
            return;
        }
        String preGroupName = "";
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            String groupName = groupTitleCallback.getGroupName(position);
            if (!TextUtils.equals(groupName, preGroupName)) {

                // Compares against the group at adapter position 0, so only the very first group
                // starts its line at the dot rather than at the top of the band.
                boolean isFirst = TextUtils.equals(groupName,groupTitleCallback.getGroupName(0));
                // The header's bottom edge sits where this item's top offset begins, but never
                // above headerHeight, which keeps it pinned at the top. For example, with
                // headerHeight 80 and itemTopOffset 24, child.top=300 gives 276, and child.top=50
                // gives 26, which clamps to 80.
                int top = Math.max(headerHeight, child.getTop() - itemTopOffset);
                int itemBottom = child.getBottom() + (mPaddingBottom);
                int titleShowY;

                //分组最后一项滑出时，标题随之上移
                if(isGroupEnd(position,itemCount) && (itemBottom <= top)){
                    titleShowY = itemBottom;
                }else{
                    titleShowY = top;
                }
                drawGroupHeader(c, isFirst, groupName, left, right, titleShowY);
                preGroupName = groupName;
            }
        }
    }

    /**
     * Here top is the header's bottom edge. The band is filled with the background colour, the
     * title baseline sits verticalPadding plus the descent above top, and the dot is centred about
     * one radius above the baseline area. The dot is drawn last so it covers the line.
     */
    public final void drawGroupHeader(Canvas canvas,boolean isFirst, String title, int left, int right, int top) {
        //自定义时间轴圆点的位置

        float circleCenterY = top - verticalPadding - titleFontMetrics.descent / 2 - circleRadius;
        float titleShowY = top - verticalPadding - titleFontMetrics.descent;

        canvas.drawRect(left, top - headerHeight, right, top, backgroundPaint);
        canvas.drawText(title, titleX, titleShowY, titlePaint);

        if (isFirst) {
            canvas.drawRect(lineX, circleCenterY + circleRadius, lineX + Math.round(dpToPx(1)), top, dividerPaint);//第一个分组：轴线从圆点下边缘开始
        } else {
            canvas.drawRect(lineX, top - headerHeight, lineX + Math.round(dpToPx(1)), top, dividerPaint);//其他分组：轴线贯穿整个标题高度
        }

        /*画中心小圆点*/
        canvas.drawCircle(circleCenterX, circleCenterY, circleRadius, mCirclePaint);

    }


    /**
     * The time baseline is half the icon height plus the descent plus 6dp below the item top,
     * which puts it near the icon's middle row. The line runs from the top offset down to
     * itemBottom. The icon is drawn after the line so it covers it, 8dp below the item top.
     */
    public final void drawTimeBitmap(Canvas canvas, String time, Bitmap iconBitmap, int top, int itemBottom) {
        /*画时间*/
        canvas.drawText(time, timeX, top + mBitmapHeight / 2.0F + timeFontMetrics.descent + dpToPx(6), timePaint);
        /*画直线*/
        canvas.drawRect(lineX, top - itemTopOffset, lineX + Math.round(dpToPx(1)), itemBottom, dividerPaint);
        /*画图片*/
        canvas.drawBitmap(iconBitmap, bitmapX, top + dpToPx(8), mCirclePaint);

    }

    /**
     * All methods take adapter positions. Consecutive equal group names form one group, and
     * getBitmap's result is drawn directly on every onDraw pass.
     */
    public interface IOnGroupTitleCallback {

        String getGroupName(int position);

        String getTime(int position);

        Bitmap getBitmap(int position);

    }
}

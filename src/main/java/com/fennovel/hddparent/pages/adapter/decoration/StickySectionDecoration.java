package com.fennovel.hddparent.pages.adapter.decoration;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fennovel.hddparent.R;
import com.fennovel.hddparent.tools.utils.ViewUtil;

/**
 * Draws sticky group headers over a RecyclerView, treating adjacent items with equal callback
 * group names as one group. getItemOffsets adds 16 dp on both sides of every item. It also
 * reserves a 12 dp divider above every item, plus the header height above the first item of a
 * group, and 42 dp below the last item of a group. onDrawOver then paints, for each group visible
 * on screen, a strip holding the group name in bold and a short accent bar. The strip stays pinned
 * at the top while its group scrolls and is pushed up as the group ends. The offset and boundary
 * checks call the callback without a null test, so it must be set before layout.
 */
public class StickySectionDecoration extends RecyclerView.ItemDecoration {

    /**
     * The gap in pixels below the last item of each group. onDrawOver also adds it below that item
     * when deciding where to push the header up.
     */
    public int sectionSpacing;
    public Context mContext;
    public IOnGroupingCallback mCallback;
    public float textStartPadding;
    public float textPadding;
    public float textSize;
    public Paint backgroundPaint;
    public Paint accentPaint;
    public TextPaint textPaint;
    public Paint.FontMetrics fontMetrics;
    public int headerHeight;
    public int mDividerHeight;

    public StickySectionDecoration(Context context) {
        mContext = context;

        textStartPadding = dpToPx(16);
        textPadding = dpToPx(8);
        textSize = dpToPx(18);
        mDividerHeight = (int) dpToPx(12);
        sectionSpacing = (int) dpToPx(42);

        textPaint = new TextPaint();
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(textSize);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setAntiAlias(true);

        backgroundPaint = new Paint();
        backgroundPaint.setColor(ContextCompat.getColor(mContext, R.color.background_color));
        backgroundPaint.setAntiAlias(true);

        accentPaint = new Paint();
        accentPaint.setColor(ContextCompat.getColor(mContext, R.color.theme_color));

        // The header height is the text height plus textPadding on both sides. Adding 0.5 before
        // the int cast rounds to the nearest pixel, so 40.6 becomes 41.
        headerHeight = ((int) (ViewUtil.getTextHeight(textPaint) + textPadding * 2 + 0.5));
        fontMetrics = textPaint.getFontMetrics();
    }

    public final float dpToPx(int dp) {
        Resources r = mContext.getResources();
        float px = dp * r.getDisplayMetrics().density;
        return px;
    }

    /**
     * The first item always starts a group; any other item starts one when its group name differs
     * from the name at the previous position.
     */
    public final boolean isSectionStart(int adapterPosition) {
        if (adapterPosition == 0) {
            return true;
        } else {
            return !TextUtils.equals(mCallback.getGroupName(adapterPosition),
                    mCallback.getGroupName(adapterPosition - 1));
        }
    }

    /**
     * The baseline sits at the bottom minus the font descent minus textPadding, so the lowest
     * glyph point stays textPadding above the strip's bottom. The 20 dp by 4 dp accent bar sits
     * flush with the bottom and lines up with the start of the text.
     */
    public final void drawSectionHeader(Canvas canvas, String section, int left, int top, int right, int bottom) {
        float textTopPadding = bottom - fontMetrics.descent;
        canvas.drawRect(left, top, right, bottom, backgroundPaint);
        canvas.drawText(section, left + textStartPadding, textTopPadding - textPadding, textPaint);

        RectF rectF = new RectF();
        rectF.left = left + textStartPadding;
        rectF.top = bottom - dpToPx(4);
        rectF.right = left + textStartPadding + dpToPx(20);
        rectF.bottom = bottom;
        canvas.drawRect(rectF, accentPaint);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        int targetCount = state.getItemCount();
        outRect.left = (int) dpToPx(16);
        outRect.right = (int) dpToPx(16);
        if (isSectionStart(position)) {
            outRect.top = headerHeight + mDividerHeight;
        } else {
            outRect.top =  mDividerHeight;
        }
        if (isSectionEnd(position, targetCount)) {
            outRect.bottom = sectionSpacing;
        } else {
            outRect.bottom = 0;
        }
    }

    /**
     * A next item with a different group name ends the current group. When there is no next item,
     * only the final index counts as an end.
     */
    public final boolean isSectionEnd(int adapterPosition, int count) {
        String sectionNow = mCallback.getGroupName(adapterPosition);
        if (adapterPosition + 1 < count) {
            String sectionNext = mCallback.getGroupName(adapterPosition + 1);
            return sectionNext.equals(sectionNow) ? false : true;
        } else {
            return adapterPosition == count - 1 ? true : false;
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        int itemCount = state.getItemCount();

        String prevGroupName = "";
        // Returns before the loop because the loop calls getGroupName for every visible child.
        if (mCallback == null) {
            return;
        }
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            int adapterPosition = parent.getChildAdapterPosition(view);
            String currentGroupName = mCallback.getGroupName(adapterPosition);
            if (!currentGroupName.equals(prevGroupName)) {
                // Keeps the header's bottom edge at or below headerHeight, so the topmost group's
                // header stays fully visible once its first item scrolls partly off screen.
                int top = Math.max(headerHeight, view.getTop() - mDividerHeight);
                int bottom = view.getBottom() + sectionSpacing;
               // Once a group's last item plus sectionSpacing rises above that limit, the header
               // moves up with it. Example: with headerHeight 50 and spacing 84, an item bottom of
               // 20 gives 104, so the header stays put. An item bottom of -50 gives 34, so the
               // header is drawn from -16 to 34.
               if (isSectionEnd(adapterPosition, itemCount) && bottom < top){
                   top = bottom;
               }
                drawSectionHeader(c, currentGroupName, left, top - headerHeight, right, top);

                prevGroupName = currentGroupName;
            }
        }
    }

    public void setCallback(IOnGroupingCallback callback) {
        this.mCallback = callback;
    }

    public interface IOnGroupingCallback {
        String getGroupName(int adapterPosition);
    }
}

/*
 * Gives every item of a linear list the same dp insets on all four sides, except that the first
 * item's leading inset becomes first and the last item's trailing inset becomes lastMargin. The
 * orientation field picks the axis: vertical lists swap top and bottom, horizontal lists swap left
 * and right, and the insets across the axis stay the same for every item. All values are in dp and
 * are converted using the density of the stored context. No offsets are applied while the
 * BaseQuickAdapter shows its empty view.
 */
package com.fennovel.hddparent.pages.adapter.decoration;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class LinearLayoutDecoration extends RecyclerView.ItemDecoration {
    /**
     * Holds a LinearLayoutManager orientation constant; any value other than VERTICAL is treated
     * as horizontal.
     */
    public int orientation = LinearLayoutManager.VERTICAL;
    public Context mContext;
    public int left;
    public int top;
    public int right;
    public int bottom;
    public int first = 0;
    public int lastMargin = 0;

    /**
     * Sets all insets to zero and only takes the orientation from dis.
     */
    public LinearLayoutDecoration(Context context, int dis) {
        this(context, 0, 0, 0, 0);
        orientation = dis;
    }

    public LinearLayoutDecoration(Context context, int left, int top, int right, int bottom) {
        this(context, left, top, right, bottom, 0);
    }

    public LinearLayoutDecoration(Context context, int left, int top, int right, int bottom, int first) {
        mContext = context;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.first = first;
    }

    public final float dpToPx(int dp) {
        Resources r = mContext.getResources();
        float px = dp * r.getDisplayMetrics().density;
        return px;
    }

    public void setFirst(int first) {
        this.first = first;
    }

    public void setLastMargin(int lastMargin) {
        this.lastMargin = lastMargin;
    }

    /**
     * Example at density 2 with left 8, first 16 and three items: position 0 gets a 32 px left
     * inset, and positions 1 and 2 get 16 px. Position 2, the count minus one, takes lastMargin as
     * its right inset.
     */
    public final void applyHorizontalOffsets(Rect outRect, int targetPosition, int position) {
        if (position == 0) {
            outRect.left = Math.round(dpToPx(first));
        } else {
            outRect.left = Math.round(dpToPx(left));
        }
        // With a single item, position 0 is both first and last, so it takes first on the leading
        // side and lastMargin on the trailing side. Because lastMargin defaults to 0, the last
        // item has no trailing inset until setLastMargin is called.
        if (position == targetPosition - 1) {
            outRect.right = Math.round(dpToPx(lastMargin));
        } else {
            outRect.right = Math.round(dpToPx(right));
        }
        outRect.top = Math.round(dpToPx(top));
        outRect.bottom = Math.round(dpToPx(bottom));
    }

    public final void applyVerticalOffsets(Rect outRect, int targetPosition, int position) {
        if (position == 0) {
            outRect.top = Math.round(dpToPx(first));
        } else {
            outRect.top = Math.round(dpToPx(top));
        }
        if (position == targetPosition - 1) {
            outRect.bottom = Math.round(dpToPx(lastMargin));
        } else {
            outRect.bottom = Math.round(dpToPx(bottom));
        }

        outRect.left = Math.round(dpToPx(left));
        outRect.right = Math.round(dpToPx(right));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The cast requires the list's adapter to be a BaseQuickAdapter; any other adapter type
        // throws ClassCastException here.
        BaseQuickAdapter adapter = (BaseQuickAdapter) parent.getAdapter();
        // Skips offsets while the empty view shows, leaving the rect as the superclass set it.
        if (adapter != null && !adapter.hasEmptyView()) {
            int targetPosition = state.getItemCount();
            int position = parent.getChildAdapterPosition(view);
            if (orientation == LinearLayoutManager.VERTICAL) {
                applyVerticalOffsets(outRect, targetPosition, position);
            } else {
                applyHorizontalOffsets(outRect, targetPosition, position);
            }
        }
    }
}

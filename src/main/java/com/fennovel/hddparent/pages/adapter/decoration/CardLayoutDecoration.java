/*
 * Gives the first item a 12 dp left inset and the last item a 12 dp right inset, and leaves the
 * items between them flush, which pads only the two outer ends of a row of cards. dpToPx reads the
 * display density from mContext, so that public field has to be assigned before any offsets are
 * computed.
 */
package com.fennovel.hddparent.pages.adapter.decoration;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class CardLayoutDecoration extends RecyclerView.ItemDecoration {
    public Context mContext;

    public final float dpToPx(int dp) {
        Resources r = mContext.getResources();
        float px = dp * r.getDisplayMetrics().density;
        return px;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        // The last index comes from the state's item count. With a single item, position 0 takes
        // the first branch and gets only the left inset.
        int targetPosition = state.getItemCount() - 1;
        if (position == 0) {
            outRect.left = Math.round(dpToPx(12));
            outRect.right = 0;
        } else if (position == targetPosition) {
            outRect.left = 0;
            outRect.right = Math.round(dpToPx(12));
        } else {
            outRect.left = 0;
            outRect.right = 0;
        }
    }
}

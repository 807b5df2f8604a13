/*
 * Snap helper for a RecyclerView that settles so the snapped item's trailing decorated edge sits
 * padding inside the list's end, while the last adapter item aligns flush with the end.
 * findSnapView picks a child through findCenterView, and calculateDistanceToFinalSnap turns that
 * child into a scroll delta. findTargetSnapPosition picks an adapter position after a fling. All
 * three rely on calculateSnapDistance for the offset. OrientationHelper instances are cached and
 * rebuilt when a different layout manager is passed.
 */
package com.fennovel.hddparent.view;

import android.content.Context;
import android.graphics.PointF;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.fennovel.hddparent.tools.utils.ViewUtil;

public class CustomerPagerSnapHelper extends PagerSnapHelper {
    /**
     * Computed by ViewUtil.dpToPx from 16 in the constructor; it is the gap left between the
     * snapped item's end and the list's end.
     */
    public int padding;

    @Nullable
    public OrientationHelper mVerticalHelper;
    @Nullable
    public OrientationHelper mHorizontalHelper;


    public CustomerPagerSnapHelper(Context context) {
        padding = ViewUtil.dpToPx(context.getResources(), 16);
    }

    @Nullable
    public final View findCenterView(RecyclerView.LayoutManager layoutManager,
                                     OrientationHelper helper) {
        int childCount = layoutManager.getChildCount();
        if (childCount == 0) {
            return null;
        }

        View closestChild = null;
        final int center;
        // Start-after-padding plus total space is the end edge of the usable area, so this is the
        // reference the children are compared against.
        center = helper.getStartAfterPadding() + helper.getTotalSpace();
        int absClosest = Integer.MAX_VALUE;

        for (int i = 0; i < childCount; i++) {
            final View child = layoutManager.getChildAt(i);
            // Start plus measurement is the child's decorated end edge, so the chosen child is the
            // one whose end lies nearest the area's end.
            int childCenter = helper.getDecoratedStart(child)
                    + (helper.getDecoratedMeasurement(child) );
            int absDistance = Math.abs(childCenter - center);
            Log.d("TAG", "findCenterView: " + i + " distance " + absDistance);

            if (absDistance < absClosest) {
                absClosest = absDistance;
                closestChild = child;
            }
        }
        return closestChild;
    }
    @Nullable
    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {

        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            // The horizontal and vertical offsets are computed independently, and an axis that
            // cannot scroll gets 0.
            out[0] = calculateSnapDistance(layoutManager, targetView, getHorizontalHelper(layoutManager));
        } else {
            out[0] = 0;
        }

        if (layoutManager.canScrollVertically()) {
            out[1] = calculateSnapDistance(layoutManager, targetView, getVerticalHelper(layoutManager));
        } else {
            out[1] = 0;
        }
        return out;
    }

    @Nullable
    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {

        // Vertical scrolling is checked first, so a manager that scrolls both ways is treated as
        // vertical.
        if (layoutManager.canScrollVertically()) {
            return findCenterView(layoutManager, getVerticalHelper(layoutManager));
        } else if (layoutManager.canScrollHorizontally()) {
            return findCenterView(layoutManager, getHorizontalHelper(layoutManager));
        }
        return null;
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        int itemCount = layoutManager.getItemCount();
        if (itemCount == 0) {
            return RecyclerView.NO_POSITION;
        }

        OrientationHelper orientationHelper = getOrientationHelper(layoutManager);
        if (orientationHelper == null) {
            return RecyclerView.NO_POSITION;
        }

        int childCount = layoutManager.getChildCount();
        View closestChildBeforeCenter = null;
        int distanceBefore = Integer.MIN_VALUE;
        View closestChildAfterCenter = null;
        int distanceAfter = Integer.MAX_VALUE;
        // 计算当前可见子视图到吸附位置的距离。
        for (int i = 0; i < childCount; i++) {
            View child = layoutManager.getChildAt(i);
            if (child == null) {
                continue;
            }
            // A negative distance means the child's end lies before the snap line, and a positive
            // one means it lies past it; a child at exactly 0 qualifies for both sides.
            int distance = calculateSnapDistance(layoutManager, child, orientationHelper);
            if (distance <= 0 && distance > distanceBefore) {
                distanceBefore = distance;
                closestChildBeforeCenter = child;
            }
            if (distance >= 0 && distance < distanceAfter) {
                distanceAfter = distance;
                closestChildAfterCenter = child;
            }
        }

        // A forward fling takes the nearest child at or past the line, and a backward fling takes
        // the nearest child at or before it.
        final boolean forwardDirection = isForwardFling(layoutManager, velocityX, velocityY);
        if (forwardDirection && closestChildAfterCenter != null) {
            return layoutManager.getPosition(closestChildAfterCenter);
        } else if (!forwardDirection && closestChildBeforeCenter != null) {
            return layoutManager.getPosition(closestChildBeforeCenter);
        }

        // When the preferred side has no child, the helper steps one position away from a visible
        // child, mirrored in reverse layouts; a result outside 0..itemCount−1 gives NO_POSITION.
        View visibleView = closestChildAfterCenter != null ? closestChildAfterCenter : closestChildBeforeCenter;
        if (visibleView != null) {
            int visiblePosition = layoutManager.getPosition(visibleView);
            int snapToPosition = isReverseLayout(layoutManager) == forwardDirection
                    ? visiblePosition - 1 : visiblePosition + 1;
            if (snapToPosition < 0 || snapToPosition >= itemCount) {
                return RecyclerView.NO_POSITION;
            }
            return snapToPosition;
        }
        return RecyclerView.NO_POSITION;
    }



    @NonNull
    public final OrientationHelper getHorizontalHelper(
            @NonNull RecyclerView.LayoutManager layoutManager) {
        // A cached helper is reused only while it belongs to the same layout manager.
        if (mHorizontalHelper == null || mHorizontalHelper.getLayoutManager() != layoutManager) {
            mHorizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return mHorizontalHelper;
    }

    @Nullable
    public final OrientationHelper getOrientationHelper(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager.canScrollVertically()) {
            return getVerticalHelper(layoutManager);
        } else if (layoutManager.canScrollHorizontally()) {
            return getHorizontalHelper(layoutManager);
        } else {
            return null;
        }
    }

    @NonNull
    public final OrientationHelper getVerticalHelper(
            @NonNull RecyclerView.LayoutManager layoutManager) {
        if (mVerticalHelper == null || mVerticalHelper.getLayoutManager() != layoutManager) {
            mVerticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
        }
        return mVerticalHelper;
    }

    public final boolean isForwardFling(RecyclerView.LayoutManager layoutManager, int velocityX,
                                        int velocityY) {
        if (layoutManager.canScrollHorizontally()) {
            // A positive velocity on the scrolling axis means forward.
            return velocityX > 0;
        } else {
            return velocityY > 0;
        }
    }
    public final boolean isReverseLayout(RecyclerView.LayoutManager layoutManager) {
        final int itemCount = layoutManager.getItemCount();
        if (layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider) {
            RecyclerView.SmoothScroller.ScrollVectorProvider vectorProvider =
                    (RecyclerView.SmoothScroller.ScrollVectorProvider) layoutManager;
            // A negative scroll vector toward the last item means positions increase toward the
            // start, so the layout is reversed.
            PointF vectorForEnd = vectorProvider.computeScrollVectorForPosition(itemCount - 1);
            if (vectorForEnd != null) {
                return vectorForEnd.x < 0 || vectorForEnd.y < 0;
            }
        }
        return false;
    }
    public final int calculateSnapDistance(@NonNull RecyclerView.LayoutManager layoutManager,
                                           @NonNull View targetView,
                                           OrientationHelper helper) {
        int count = layoutManager.getItemCount();
        int position = layoutManager.getPosition(targetView);
        int targetEnd = helper.getDecoratedEnd(targetView);
        int end = helper.getEndAfterPadding();
        // The last item is aligned flush with the end, so no padding gap is left after it.
        if (position == count - 1) {
            return targetEnd - end;
        }
        // For example, with the end at 1000, a padding of 48 and a child ending at 900, the result
        // is −52: scrolling back 52 brings the child's end to 952, which is 48 before the end.
        return targetEnd - end + padding;
    }
}

/*
 * Watches global layouts of one activity view to tell whether the soft keyboard covers the window,
 * and resizes that view to fit. The constructor registers itself as a global-layout listener. Each
 * layout pass compares the visible frame's bottom with the root view's height, sets keyboardShown,
 * calls the optional listener and sets the view's height. unregister detaches the listener, and
 * reset restores a match-parent height after the keyboard was shown.
 */
package com.fennovel.hddparent.tools.utils;

import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

public class SoftKeyBoardUtil implements ViewTreeObserver.OnGlobalLayoutListener {

    public View contentView;//整个contentView
    public int lastBottom;//最后的可视部分的底部
    public int originalHeight;//原始contentView的高度
    public FrameLayout.LayoutParams contentLayoutParams = null;//contentViewde的Parameter
    public boolean firstLayout = true;
    public boolean keyboardShown = false;


    /**
     * The view with contentViewId must sit in a FrameLayout, because its layout params are cast to
     * FrameLayout.LayoutParams and edited in place on later passes.
     */
    public SoftKeyBoardUtil(AppCompatActivity activity, int contentViewId) {
        this.contentView = activity.findViewById(contentViewId);
        this.contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        this.contentLayoutParams = (FrameLayout.LayoutParams) this.contentView.getLayoutParams();
    }

    public void unregister() {
        if (contentView != null && contentView.getViewTreeObserver() != null) {
            contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }

    @Override
    public void onGlobalLayout() {
        // The height from the first layout pass is the one restored whenever the gap drops back
        // under a quarter of the root height.
        if (firstLayout) {
            originalHeight = contentView.getHeight();
            firstLayout = false;
        }

        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        int bottom = r.bottom;
        // lastBottom starts at 0, so the first pass always runs this branch; later passes act only
        // when the visible bottom moves.
        if (bottom != lastBottom) {
            int rootViewHeight = contentView.getRootView().getHeight();
            Log.d("SoftKeyBoardGlobal", "onGlobalLayout: rootViewHeight " + rootViewHeight);
            int contentViewHeight = rootViewHeight - bottom;
            Log.d("SoftKeyBoardGlobal", "onGlobalLayout: contentViewHeight " + contentViewHeight);
            // Example: root 2000 and visible bottom 1200 give a gap of 800, above 500, so the view
            // is shrunk to 1200. A gap of 100 restores originalHeight. onShow or onHide fires on
            // every change of bottom, not only when the state flips.
            if (contentViewHeight > rootViewHeight / 4) {
                keyboardShown = true;
                if (listener != null)
                    listener.onShow();
                contentLayoutParams.height = rootViewHeight - contentViewHeight;
            } else {
                keyboardShown = false;
                if (listener != null)
                    listener.onHide();
                contentLayoutParams.height = originalHeight;
            }
            contentView.setLayoutParams(contentLayoutParams);
            lastBottom = bottom;
        }
    }

    public void reset() {
        if (keyboardShown) {
            contentLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            contentView.setLayoutParams(contentLayoutParams);
        }
    }

    public IOnSoftKeyBoardListener listener;

    public interface IOnSoftKeyBoardListener {
        void onShow();

        void onHide();
    }

    public void setOnSoftKeyBoardListener(IOnSoftKeyBoardListener listener) {
        this.listener = listener;
    }
}

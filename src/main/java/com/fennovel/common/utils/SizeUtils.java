package com.fennovel.common.utils;

import android.content.res.Resources;

/**
 * Converts sizes with the screen's density.
 */
public class SizeUtils {

    private SizeUtils() {
    }

    public static int dp2px(float dpValue) {
        // Uses the system density; adding 0.5 rounds, so 16dp at density 2.75 is 44px.
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}

package com.fennovel.hddparent.tools.utils;

/**
 * Comparisons of coordinates with zero.
 */
public class MathUtil {

    /**
     * Whether the value is zero within 1e-6 (an unset latitude or longitude).
     */
    public static boolean isZero(double value) {
        return Math.abs(value) < 1e-6;
    }
}

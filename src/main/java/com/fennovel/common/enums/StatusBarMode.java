package com.fennovel.common.enums;

/**
 * How a screen treats the status bar: content drawn under it (Screen) or a coloured bar above it (Color).
 */
public enum StatusBarMode {
    Color,
    /**
     * Screen makes the bar transparent; Color paints it with getStatusBarColor.
     */
    Screen
}

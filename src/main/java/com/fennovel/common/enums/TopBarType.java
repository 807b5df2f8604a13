package com.fennovel.common.enums;

/**
 * Whether the base screen puts its TitleBar above the content.
 */
public enum TopBarType {
    /**
     * With None the content takes the screen's whole height.
     */
    None,
    TitleBar
}

package com.fennovel.common.base;

/**
 * The view side of a screen that a presenter talks to.
 */
public interface BaseView {
}

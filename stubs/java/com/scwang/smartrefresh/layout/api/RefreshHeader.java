// Stand-in for SmartRefreshLayout v1's RefreshHeader (not served here): marks a view as a refresh header.
package com.scwang.smartrefresh.layout.api;

/**
 * No members here; SmartRefreshLayout's extends RefreshInternal.
 */
public interface RefreshHeader {
}

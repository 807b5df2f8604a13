// Stand-in for SmartRefreshLayout v1's RefreshFooter (not served here): marks a view as a load-more footer.
package com.scwang.smartrefresh.layout.api;

/**
 * No members here; SmartRefreshLayout's extends RefreshInternal.
 */
public interface RefreshFooter {
}

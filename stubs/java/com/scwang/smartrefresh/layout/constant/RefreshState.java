// Stand-in for SmartRefreshLayout v1's RefreshState (not served here): idle, refreshing or loading more.
package com.scwang.smartrefresh.layout.constant;

/**
 * Three states only; SmartRefreshLayout also has pull, release and finish states.
 */
public enum RefreshState {
    None,
    Refreshing,
    Loading
}

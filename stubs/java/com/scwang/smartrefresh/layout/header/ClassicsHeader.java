// Stand-in for SmartRefreshLayout v1's ClassicsHeader (not served here): the stand-in layout shows SwipeRefreshLayout's spinner instead.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

/**
 * A blank view; SmartRefreshLayout's draws an arrow, status text and progress.
 */
public class ClassicsHeader extends View implements RefreshHeader {

    public ClassicsHeader(Context context) {
        super(context);
    }
}

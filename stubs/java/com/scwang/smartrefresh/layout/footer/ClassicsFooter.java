// Stand-in for SmartRefreshLayout v1's ClassicsFooter (not served here): the stand-in layout loads more without showing a footer.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

/**
 * A blank view; SmartRefreshLayout's shows status text and progress.
 */
public class ClassicsFooter extends View implements RefreshFooter {

    public ClassicsFooter(Context context) {
        super(context);
    }
}

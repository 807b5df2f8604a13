/*
 * Supplies the empty-state layout to LoadSir and swallows taps on it, since onReloadEvent returns
 * true.
 */
package com.fennovel.hddparent.callback;

import android.content.Context;
import android.view.View;

import com.fennovel.hddparent.R;
import com.kingja.loadsir.callback.Callback;

public class EmptyCallback extends Callback {

    @Override
    public boolean onReloadEvent(Context context, View view) {
        return true;
    }

    @Override
    public int onCreateView() {
        return R.layout.view_empty_callback;
    }
}

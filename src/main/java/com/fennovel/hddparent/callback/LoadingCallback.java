/*
 * Loading state view for LoadSir; it only supplies its layout and keeps the base class's reload
 * handling.
 */
package com.fennovel.hddparent.callback;

import android.content.Context;
import android.view.View;

import com.fennovel.hddparent.R;
import com.kingja.loadsir.callback.Callback;

public class LoadingCallback extends Callback {

    @Override
    public void onViewCreate(Context context, View view) {
        super.onViewCreate(context, view);
    }

    @Override
    public int onCreateView() {
        return R.layout.view_loading_callback;
    }
}

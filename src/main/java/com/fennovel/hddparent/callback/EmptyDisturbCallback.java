/*
 * LoadSir state view for an empty do-not-disturb list.
 */
package com.fennovel.hddparent.callback;

import android.content.Context;
import android.view.View;

import com.fennovel.hddparent.R;
import com.kingja.loadsir.callback.Callback;

public class EmptyDisturbCallback extends Callback {

    @Override
    public void onViewCreate(Context context, View view) {
        super.onViewCreate(context, view);

    }

    @Override
    public boolean onReloadEvent(Context context, View view) {
        // Returning false lets a tap on this empty view fall through to the reload listener,
        // unlike the other empty states.
        return false;
    }

    @Override
    public int onCreateView() {
        return R.layout.view_do_not_disturb_list_adapter_empty;
    }
}

package com.fennovel.hddparent.callback;

import android.content.Context;
import android.view.View;

import com.fennovel.hddparent.R;
import com.kingja.loadsir.callback.Callback;

public class EmptyDevicesCallback extends Callback {

    @Override
    public void h(Context context, View view) {
        super.h(context, view);

    }

    @Override
    public boolean g(Context context, View view) {
        return true;
    }

    @Override
    public int or() {
        return R.layout.view_empty_device_list;
    }
}

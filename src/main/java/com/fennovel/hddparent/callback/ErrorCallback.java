package com.fennovel.hddparent.callback;

import android.content.Context;
import android.view.View;

import com.fennovel.hddparent.R;
import com.fennovel.hddparent.tools.NonFastClickListener;
import com.kingja.loadsir.callback.Callback;

public class ErrorCallback extends Callback {

    public OnReloadListener onReloadListener;

    @Override
    public void h(Context context, View view) {
        super.h(context, view);
        //设置点击事件为null，禁止点击
        view.setOnClickListener(null);

        view.findViewById(R.id.btn_error_retry).setOnClickListener(new NonFastClickListener() {
            @Override
            public void onSafeClick(View v) {
                if (ErrorCallback.this.g(context, v)) return;
                if (onReloadListener != null)
                    onReloadListener.j(v);
            }
        });
    }

    @Override
    public View sa(Context context) {
        return super.sa(context);
    }

    @Override
    public Callback a(Context context, final OnReloadListener onReloadListener) {
        this.onReloadListener = onReloadListener;
        super.a(context,onReloadListener);
        return this;
    }

    @Override
    public boolean g(Context context, View view) {
        return false;
    }

    @Override
    public int or() {
        return R.layout.view_error_callback;
    }
}

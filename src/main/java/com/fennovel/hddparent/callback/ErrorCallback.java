/*
 * Error state view for LoadSir that reloads only through its retry button. setCallback stores the
 * reload listener, onViewCreate clears the root click handler and wires the button, and a button
 * click checks onReloadEvent before calling the stored listener.
 */
package com.fennovel.hddparent.callback;

import android.content.Context;
import android.view.View;

import com.fennovel.hddparent.R;
import com.fennovel.hddparent.tools.NonFastClickListener;
import com.kingja.loadsir.callback.Callback;

public class ErrorCallback extends Callback {

    /**
     * Stays null until setCallback runs; until then a retry tap does nothing.
     */
    public OnReloadListener onReloadListener;

    @Override
    public void onViewCreate(Context context, View view) {
        super.onViewCreate(context, view);
        //设置点击事件为null，禁止点击
        view.setOnClickListener(null);

        view.findViewById(R.id.btn_error_retry).setOnClickListener(new NonFastClickListener() {
            @Override
            public void onSafeClick(View v) {
                // A true result would consume the tap; here onReloadEvent always returns false, so
                // the listener runs.
                if (ErrorCallback.this.onReloadEvent(context, v)) return;
                if (onReloadListener != null)
                    onReloadListener.onReload(v);
            }
        });
    }

    @Override
    public View onBuildView(Context context) {
        return super.onBuildView(context);
    }

    @Override
    public Callback setCallback(Context context, final OnReloadListener onReloadListener) {
        this.onReloadListener = onReloadListener;
        super.setCallback(context,onReloadListener);
        return this;
    }

    @Override
    public boolean onReloadEvent(Context context, View view) {
        return false;
    }

    @Override
    public int onCreateView() {
        return R.layout.view_error_callback;
    }
}

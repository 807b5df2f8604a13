/*
 * Shows centred toasts from any thread through one shared Toast, cancelling the previous toast so
 * only the latest stays on screen. init must run first, because every show reads the stored
 * application context, and calls made off the main thread also use the main-looper handler that
 * init creates.
 */
package com.fennovel.hddparent.tools.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import androidx.annotation.StringRes;

import java.lang.ref.WeakReference;

public class ToastUtil {
    public static Toast toast;
    public static WeakReference<Context> appContext;
    public static Handler mHandler;

    public static Toast setToast(Toast toast) {
        ToastUtil.toast = toast;
        return toast;
    }

    public static void cancel() {
        if (toast != null) {
            toast.cancel();
        }
    }

    public static void showLong(final String message) {
        if (TextUtils.isEmpty(message)) return;
        showToast(message, Toast.LENGTH_LONG);
    }

    public static void showShort(final String message) {
        if (TextUtils.isEmpty(message)) return;
        showToast(message, Toast.LENGTH_SHORT);
    }

    /**
     * Unlike showLong and showShort, this method does no empty check, so an empty resource string
     * is still shown.
     */
    public static void showStringRes(@StringRes final int stringRes) {
        String message = appContext.get().getResources().getString(stringRes);
        showToast(message, Toast.LENGTH_SHORT);
    }


    public static void init(Context context) {
        // The application context is kept rather than the passed one, so this static field does
        // not hold an activity.
        appContext = new WeakReference<>(context.getApplicationContext());
        mHandler = new Handler(Looper.getMainLooper());
    }

    public static void showToast(final String message, final int duration) {
        cancel();
        // On the main thread the toast is built directly; any other thread posts the same work to
        // the main looper.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            toast = Toast.makeText(appContext.get(), message, duration);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.setToast(Toast.makeText(appContext.get(), message, duration));
                    ToastUtil.toast.setGravity(Gravity.CENTER, 0, 0);
                    ToastUtil.toast.show();
                }
            });
        }
    }
}

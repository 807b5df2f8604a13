/*
 * Click listener that drops a tap arriving within 500 ms of the last accepted one and passes the
 * rest to onSafeClick.
 */
package com.fennovel.hddparent.tools;

import android.os.SystemClock;
import android.view.View;

public abstract class NonFastClickListener implements View.OnClickListener {
    public long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long time = SystemClock.uptimeMillis();
        // The comparison is strict: after an accepted click at 1000, clicks at 1400 or 1500 are
        // dropped and one at 1600 goes through. Only accepted clicks reset the timer.
        if (time - lastClickTime > 500) {
            lastClickTime = time;
            onSafeClick(v);
        }
    }

    public abstract void onSafeClick(View v);
}

/*
 * Cuts short the logout countdown of ModifyPasswordActivity: a click closes its countdown dialog,
 * removes every pending handler message and logs out at once.
 */
package com.fennovel.hddparent.pages.main.mine.setting.modify;

import android.view.View;

import com.fennovel.hddparent.MyApplication;
import com.fennovel.hddparent.tools.NonFastClickListener;

public class CancelCountdownListener extends NonFastClickListener {

    /**
     * Must be set before a click, because onSafeClick reads its fields directly.
     */
    public ModifyPasswordActivity activity;

    @Override
    public void onSafeClick(View v) {
        activity.countdownDialog.dismiss();
        activity.handler.removeCallbacksAndMessages(null);
        MyApplication.getInstance().logout();
    }

}

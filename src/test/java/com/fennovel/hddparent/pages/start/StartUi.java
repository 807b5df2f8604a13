package com.fennovel.hddparent.pages.start;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.fennovel.hddparent.pages.dialog.AgreementDialog;
import com.fennovel.hddparent.pages.dialog.TipsDialog;
import com.fennovel.hddparent.pages.dialog.WaitingDialog;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** What the start screens' tests do: idle, tap as a user can, read the toast and the next screen. */
public final class StartUi {

    private StartUi() {
    }

    /** Forgets the shared dialogs of earlier tests and moves the clock past the click guards. */
    public static void reset() {
        AgreementDialog.instance = null;
        TipsDialog.instance = null;
        WaitingDialog.instance = null;
        idle(1000);
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Taps an enabled view, then lets the request and its answer run past the click guard. */
    public static void tap(View view) {
        assertTrue("enabled", view.isEnabled());
        view.performClick();
        idle(600);
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static String text(int res) {
        return RuntimeEnvironment.getApplication().getString(res);
    }

    /** The activity started last (from any screen), taken off the list. */
    public static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static String startedName() {
        Intent intent = started();
        return intent == null ? null : intent.getComponent().getClassName();
    }
}

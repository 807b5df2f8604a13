package com.fennovel.hddparent;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fennovel.hddparent.pages.dialog.AgreementDialog;
import com.fennovel.hddparent.pages.dialog.TipsDialog;
import com.fennovel.hddparent.pages.dialog.WaitingDialog;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** What the screens' tests do: idle, tap as a user can, confirm the tips dialog, read the toast and the next screen. */
public final class Ui {

    /**
     * The class holds only static helpers and is never instantiated.
     */
    private Ui() {
    }

    /** Forgets the shared dialogs of earlier tests and moves the clock past the click guards. */
    public static void reset() {
        // These static instances outlive a test. If they were kept, a dialog could still belong to
        // an activity from an earlier test.
        AgreementDialog.instance = null;
        TipsDialog.instance = null;
        WaitingDialog.instance = null;
        idle(1000);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Taps an enabled view, then lets the request and its answer run past the click guard. */
    public static void tap(View view) {
        // performClick runs the listener even on a disabled view. The assert keeps taps to those a
        // user could make.
        assertTrue("enabled", view.isEnabled());
        view.performClick();
        idle(600);
    }

    /** The row view at position, after laying the list out. */
    public static View row(RecyclerView list, int position) {
        // Rows are bound only once the list is measured and laid out. A position that does not fit
        // in 1080×1920 px has no holder, and the call fails with null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static void confirmTips() {
        tap(TipsDialog.getInstance().dialog.getView(R.id.tv_dialog_general_confirm));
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
        // Null when nothing was started.
        return intent == null ? null : intent.getComponent().getClassName();
    }
}

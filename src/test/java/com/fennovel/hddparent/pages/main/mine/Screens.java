package com.fennovel.hddparent.pages.main.mine;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.time.Duration;

/** What the profile, timetable and temperature tests do to a screen: wait, lay out, turn a wheel, read the text shown. */
public final class Screens {

    private Screens() {
    }

    /** Runs what the main looper holds now (the answers of requests). */
    public static void idle() {
        // This runs only tasks that are due now. Posted delays stay queued because the clock does
        // not move.
        shadowOf(getMainLooper()).idle();
    }

    /** Lets a second passing so that throttled clicks count again. */
    public static void later() {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Lays the view out 1080 by 800 pixels, so that lists bind the rows that fit. */
    public static <V extends View> V layout(V view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 800);
        return view;
    }

    /** Turns a wheel to an item the way a scroll does, so that its listener hears of it. */
    public static void turn(NumberPicker wheel, int item) throws Exception {
        // NumberPicker.setValue never calls the value-change listener, so the hidden setter is
        // called with true as its second argument, which does.
        Method set = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        set.setAccessible(true);
        set.invoke(wheel, item, true);
    }

    /** Turns a wheel to the item showing that label. */
    public static void turn(NumberPicker wheel, String label) throws Exception {
        // The label must be one of the displayed values. If it is missing, indexOf gives -1 and
        // that is what gets passed on.
        turn(wheel, java.util.Arrays.asList(wheel.getDisplayedValues()).indexOf(label));
    }

    /** Whether a shown text view under root reads text. */
    public static boolean shows(View root, String text) {
        // A hidden or gone view hides its whole subtree, so nothing below it counts as shown.
        if (root.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}

// Robolectric is the app's host here: this starts the app as its users run it (stubs/host/start), not a test of it.
package com.fennovel.hddparent;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fennovel.hddparent.net.ApiManager;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.ParentApiServer;

/**
 * The start command: the server stand-in on localhost, the app pointed at it by its "baseURL"
 * setting, the manifest's launcher activity launched and each screen it starts followed until none
 * starts another; then the screen showing, its visible texts (target/start-app.txt) and its
 * picture (target/start-app.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        ParentApiServer server = ParentApiServer.start(0, Paths.get("stubs/server/devices.json"));
        try {
            Application app = RuntimeEnvironment.getApplication();
            // The address is stored before the cached instance is dropped, so the next instance is
            // built with this setting.
            Hawk.put("baseURL", server.baseUrl());
            ApiManager.instance = null;

            // This is the activity the manifest marks as the launcher, the same one a user's tap
            // on the icon opens.
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            List<String> route = new ArrayList<>();
            ActivityController<? extends Activity> shown = null;
            while (intent != null) {
                // This is true from the second screen on. The screen under the new one goes
                // through the lifecycle steps a covered screen gets.
                if (shown != null) {
                    // the screen below is covered: it pauses and stops, and goes if it finished
                    shown.pause().stop();
                    if (shown.get().isFinishing()) {
                        shown.destroy();
                    }
                }
                route.add(intent.getComponent().getShortClassName());
                // The intent is passed on so that the extras the earlier screen put in reach this
                // one. setup() takes the activity through create, start and resume.
                shown = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                        .asSubclass(Activity.class), intent).setup();
                // This must run before the next started activity is read. A splash screen only
                // starts its successor after its delay has passed.
                settle();
                // This takes the intent off the list, so each started screen is followed once. A
                // null ends the route at the screen now shown.
                intent = shadowOf(app).getNextStartedActivity();
            }

            Activity activity = shown.get();
            List<String> lines = new ArrayList<>();
            lines.add("Route: " + String.join(" -> ", route));
            lines.add("Showing: " + activity.getClass().getName());
            texts(activity.getWindow().getDecorView(), lines);
            // The latest dialog may be one that is already dismissed or that belongs to an earlier
            // screen. Only one still showing is reported.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                lines.add("Dialog over it:");
                texts(dialog.getWindow().getDecorView(), lines);
            }
            // The target directory must already exist, or the write throws.
            Files.write(Paths.get("target/start-app.txt"), lines, StandardCharsets.UTF_8);
            save(activity.getWindow().getDecorView(), "target/start-app.png");
        } finally {
            server.stop();
        }
    }

    /** Runs what the screen has posted, past the splash's delay, while its requests come back. */
    private static void settle() throws InterruptedException {
        // Ten rounds give 3 s of main-looper time, which is past the splash delay. They also give
        // 0.5 s of real time for answers arriving on other threads.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            Thread.sleep(50);
        }
    }

    /** The texts (or, for an empty field, its hint) of the views on screen, top to bottom. */
    private static void texts(View view, List<String> lines) {
        // A hidden ancestor or a view clipped off screen drops the whole subtree, children
        // included.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence text = textView.getText();
            // Only an empty EditText reports its hint. An empty plain TextView adds no line.
            if (text.length() == 0 && view instanceof EditText && textView.getHint() != null) {
                lines.add("  [" + textView.getHint() + "]");
            } else if (text.length() > 0) {
                // Newlines are folded so each view stays on one line of the report.
                lines.add("  " + text.toString().replace("\n", " "));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), lines);
            }
        }
    }

    private static void save(View view, String path) throws Exception {
        // The decor view must already be laid out. A zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality value 100 has no effect on it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}

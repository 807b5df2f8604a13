package com.fennovel.common.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Keeps the stack of live activities (from the application's lifecycle callbacks) and starts and
 * finishes activities against it.
 */
public class ActivityUtils {

    static Application app;
    /**
     * Oldest first; the last entry is the top. An activity is in the list at most once.
     */
    private static final LinkedList<Activity> ACTIVITIES = new LinkedList<>();

    private ActivityUtils() {
    }

    /** Must run in Application.onCreate, before any activity is created. */
    public static void init(Application application) {
        app = application;
        // a new application has no activities yet (tests start one per test in one JVM)
        ACTIVITIES.clear();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Removed first so the list never holds an activity twice.
                ACTIVITIES.remove(activity);
                ACTIVITIES.addLast(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // the resumed activity is the top one
                ACTIVITIES.remove(activity);
                ACTIVITIES.addLast(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ACTIVITIES.remove(activity);
            }
        });
    }

    /** The activity most recently created or resumed that is still alive, or null. */
    public static Activity getTopActivity() {
        // Searches from the top and skips activities already finishing, so after
        // finishAllActivities it returns null until a new one is created.
        for (int i = ACTIVITIES.size() - 1; i >= 0; i--) {
            Activity activity = ACTIVITIES.get(i);
            if (!activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    public static void startActivity(Class<? extends Activity> clazz) {
        // With no top activity the application context is used; the Intent overload then adds
        // FLAG_ACTIVITY_NEW_TASK.
        Context context = getTopActivity() != null ? getTopActivity() : app;
        startActivity(new Intent(context, clazz));
    }

    public static void startActivity(Activity activity, Class<? extends Activity> clazz) {
        activity.startActivity(new Intent(activity, clazz));
    }

    /** Starts from the top activity; with none (only the application is alive) in a new task. */
    public static void startActivity(Intent intent) {
        Activity top = getTopActivity();
        if (top != null) {
            top.startActivity(intent);
        } else {
            // Starting from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
            app.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public static void finishAllActivities() {
        // Iterates a copy, since destroyed activities are removed from ACTIVITIES.
        for (Activity activity : new ArrayList<>(ACTIVITIES)) {
            activity.finish();
        }
    }

    /** Finishes every activity that is not of the given class. */
    public static void finishOtherActivities(Class<? extends Activity> clazz) {
        for (Activity activity : new ArrayList<>(ACTIVITIES)) {
            // Exact class match: subclasses of clazz are finished too.
            if (!activity.getClass().equals(clazz)) {
                activity.finish();
            }
        }
    }

    /** Finishes the activities above the newest one of the given class; it stays. */
    public static void finishToActivity(Class<? extends Activity> clazz) {
        List<Activity> above = new ArrayList<>();
        // If no activity of clazz is in the stack, nothing is finished.
        for (int i = ACTIVITIES.size() - 1; i >= 0; i--) {
            Activity activity = ACTIVITIES.get(i);
            if (activity.getClass().equals(clazz)) {
                for (Activity a : above) {
                    a.finish();
                }
                return;
            }
            above.add(activity);
        }
    }

    public static void exitApp() {
        // Only finishes activities; the process is not ended here.
        finishAllActivities();
    }
}

/*
 * Process-wide uncaught exception handler that sits in front of the one it replaces. init() saves
 * the current default handler and installs this singleton. After that, every uncaught exception
 * except one case goes on to the saved handler.
 */
package com.fennovel.hddparent.tools;

import androidx.annotation.NonNull;

import java.util.concurrent.TimeoutException;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public Thread.UncaughtExceptionHandler defaultHandler;

    public static CrashHandler getInstance() {
        return CrashHandlerHolder.INSTANCE;
    }

    public void init() {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(@NonNull Thread t, @NonNull Throwable e) {
        // Swallow the finalizer watchdog timeout instead of crashing the app
        if ("FinalizerWatchdogDaemon".equals(t.getName()) && e instanceof TimeoutException)
            return;
        defaultHandler.uncaughtException(t, e);
    }

    private CrashHandler() {
    }

    /**
     * The holder class creates the instance lazily and thread-safely, on the first getInstance()
     * call.
     */
    private static class CrashHandlerHolder {
        public static final CrashHandler INSTANCE = new CrashHandler();
    }
}

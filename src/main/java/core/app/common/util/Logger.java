/*
 * Writes debug, error and event lines to the Android log under one tag. Every event overload ends
 * in the three-argument form, which prints the name, the params map or null, and the success flag.
 */
package core.app.common.util;

import android.util.Log;

import java.util.Map;

/**
 * Debug log and analytics events, both written to the Android log.
 */
public final class Logger {

    private static final String TAG = "wetrack";

    public static void log(String message) {
        // String.valueOf logs a null message as the text null.
        Log.d(TAG, String.valueOf(message));
    }

    public static void logError(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void logEvent(String name) {
        logEvent(name, null, true);
    }

    public static void logEvent(Map<String, Object> params, boolean success) {
        // This overload always logs under the name login.
        logEvent("login", params, success);
    }

    public static void logEvent(String name, Map<String, Object> params, boolean success) {
        Log.i(TAG, "event " + name + " " + params + " success=" + success);
    }
}

// Stand-in for the Umeng analytics SDK (not served; its obfuscated name kept): events and sessions are written to the log; nothing goes to a network.
package com.umeng.a;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class b_2 {
    private static final String TAG = "Umeng";

    /**
     * Logs an event.
     */
    public static void a(Context context, String eventId) {
        Log.i(TAG, "event " + eventId);
    }

    /**
     * Logs an event with its label.
     */
    public static void a(Context context, String eventId, String label) {
        Log.i(TAG, "event " + eventId + " " + label);
    }

    /**
     * Logs an event with its attributes.
     */
    public static void a(Context context, String eventId, Map<String, String> attributes) {
        Log.i(TAG, "event " + eventId + " " + attributes);
    }

    /**
     * Logs the end of a screen's session (its onPause).
     */
    public static void a(Context context) {
        Log.i(TAG, "session end " + context.getClass().getSimpleName());
    }

    /**
     * Logs the start of a screen's session (its onResume).
     */
    public static void b(Context context) {
        Log.i(TAG, "session start " + context.getClass().getSimpleName());
    }
}

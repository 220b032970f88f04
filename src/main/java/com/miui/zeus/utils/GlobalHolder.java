/*
 * Keeps process-wide values in statics: the application context, an always-empty tracking config,
 * and a random UUID string drawn once when the class loads, so every call in the process gets the
 * same trace id.
 */
package com.miui.zeus.utils;

import android.content.Context;

import java.util.Collections;
import java.util.Map;
import java.util.UUID;

/**
 * What the library shares process-wide. The library's caller hands in the context once, before
 * anything tracks.
 */
public final class GlobalHolder {
    private static final String TRACE_ID = UUID.randomUUID().toString();
    private static Context sApplicationContext;

    public static void setApplicationContext(Context context) {
        // Only the application context is kept, so an activity passed in is not held;
        // getApplicationContext stays null until this runs.
        sApplicationContext = context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        return sApplicationContext;
    }

    /** The tracker client's settings: none beyond its defaults. */
    public static Map<String, String> getTrackConfig() {
        return Collections.emptyMap();
    }

    public static String getTraceId() {
        return TRACE_ID;
    }
}

/*
 * Each level method passes the message unchanged to the matching android.util.Log call, with the
 * tag run through buildTag first, so tag Net is logged as zeus-Net.
 */
package com.miui.zeus.logger;

import android.util.Log;

/**
 * The library's log: android.util.Log under a tag with a fixed prefix.
 */
public final class MLog {
    private static final String PREFIX = "zeus-";

    public static String buildTag(String tag) {
        return PREFIX + tag;
    }

    public static void verbose(String tag, String msg) {
        Log.v(buildTag(tag), msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(buildTag(tag), msg);
    }

    public static void info(String tag, String msg) {
        Log.i(buildTag(tag), msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(buildTag(tag), msg);
    }
}

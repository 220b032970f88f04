/*
 * Fills a RunningAppProcessInfo for this process through getMyMemoryState and reports true only
 * for exactly IMPORTANCE_FOREGROUND; visible or service importance gives false.
 */
package com.miui.zeus.utils.app;

import android.app.ActivityManager;

/**
 * Whether the app runs in the foreground, from the process's importance.
 */
public final class AppStatus {

    public static boolean getStatus() {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }
}

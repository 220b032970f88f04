/*
 * Subclasses put their work in execute; the final run wraps it so that any Exception is logged as
 * a warning, as the name followed by failed: and the exception, and is swallowed, while Errors
 * still propagate to the thread.
 */
package com.miui.zeus.utils.task;

import com.miui.zeus.logger.MLog;

/**
 * A Runnable whose failures are logged with its tag and name instead of escaping.
 */
public abstract class SafeRunnable implements Runnable {
    private final String tag;
    private final String name;

    public SafeRunnable(String tag, String name) {
        this.tag = tag;
        this.name = name;
    }

    @Override
    public final void run() {
        try {
            execute();
        } catch (Exception e) {
            MLog.warn(tag, name + " failed: " + e);
        }
    }

    public abstract void execute() throws Exception;
}

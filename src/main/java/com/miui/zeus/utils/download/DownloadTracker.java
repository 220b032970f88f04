/*
 * A tracker's session opens with startSession and closes with endSession; extras and an outcome (a
 * failure, a cacheHint or a success) are reported in between.
 */
package com.miui.zeus.utils.download;

import java.util.Map;

/**
 * Follows one resource download from its start to its outcome.
 */
public interface DownloadTracker {

    void startSession();

    void addExtras(Map<String, String> extras);

    void downloadFailed(String error);

    void cacheHint();

    void downloadSuccess();

    void endSession();
}

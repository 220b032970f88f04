/*
 * Records the outcome of one resource download and reports it once as a diagnostic event. A caller
 * starts the session to stamp the start time, reports one outcome through downloadFailed,
 * cacheHint or downloadSuccess, and then ends the session. The first outcome wins because each
 * outcome call sets reported, and later ones only log. Ending the session measures the elapsed
 * time on a background executor, builds the event and hands it to the analytics tracker. In the
 * international region the event is dropped unless GAID is enabled, and is otherwise tagged with
 * the GUID id type.
 */
package com.miui.zeus.utils.download;

import android.content.Context;
import android.text.TextUtils;

import com.miui.zeus.logger.MLog;
import com.miui.zeus.utils.CollectionUtils;
import com.miui.zeus.utils.ExecutorHolder;
import com.miui.zeus.utils.GlobalHolder;
import com.miui.zeus.utils.RegionUtils;
import com.miui.zeus.utils.app.AppStatus;
import com.miui.zeus.utils.network.NetworkUtils;
import com.miui.zeus.utils.task.SafeRunnable;

import java.util.HashMap;
import java.util.Map;

import lib.analytics.core.Action;
import lib.analytics.core.Actions;
import lib.analytics.core.EventLog;
import lib.analytics.core.Tracker;
import lib.analytics.core.TrackerManager;

public class ResourceDownloadTracker implements DownloadTracker {
    public static final String TAG = "ResourceDownloadTracker";

    /**
     * Set by the first outcome call; later outcome calls return early, so the first result and
     * error message stick.
     */
    public boolean reported;
    public String url;
    public String adId;
    public long startTime;
    /**
     * One of download_timeout, download_fail, download_hit or download_success, or null if
     * endSession runs before any outcome was reported.
     */
    public String result;
    public String errorMsg;
    public long downloadCost;
    /**
     * When false, endSession returns at once and no event is built or sent.
     */
    public boolean enabled = true;
    public Context context;
    public Map<String, String> extras = new HashMap<>();
    /**
     * Makes endSession one-shot: a second call only logs the skip.
     */
    public boolean sessionEnded;

    public ResourceDownloadTracker(Context context, String url, String adId, boolean enabled) {
        this.context = context;
        this.url = url;
        this.adId = adId;
        this.enabled = enabled;
    }

    /**
     * Extras are added after the fixed parameters, and msg appears only when the error text is
     * non-empty, so hit and success events carry no msg.
     */
    private Action buildEvent() {
        Action event = Actions.newCustomAction();
        event.addParam("e", "DOWNLOAD");
        event.addParam("r", result);
        event.addParam("n", NetworkUtils.getNetworkType(context));
        event.addParam("pn", GlobalHolder.getApplicationContext().getPackageName());
        event.addParam("url", url);
        event.addParam("as", AppStatus.getStatus());
        event.addParam("dlat", downloadCost);
        event.addParam("adId", adId);
        event.addParam("traceId", GlobalHolder.getTraceId());
        if (!TextUtils.isEmpty(errorMsg)) {
            event.addParam("msg", errorMsg);
        }
        if (!CollectionUtils.isEmpty(extras)) {
            for (String key : extras.keySet()) {
                event.addParam(key, extras.get(key));
            }
        }
        return event;
    }

    /**
     * Measured from startTime, which stays 0 until startSession runs, so startSession must be
     * called first for the value to be a duration.
     */
    private long elapsedMillis() {
        return System.currentTimeMillis() - startTime;
    }

    @Override
    public void startSession() {
        this.startTime = System.currentTimeMillis();
    }

    @Override
    public void addExtras(Map<String, String> extras) {
        this.extras.putAll(extras);
    }

    @Override
    public void downloadFailed(String error) {
        if (reported) {
            MLog.verbose(TAG, String.format("skip downloadFailed url : %s, adId : %s, error : %s", url, adId, error));
            return;
        }
        MLog.info(TAG, String.format("downloadFailed url : %s, adId : %s, error : %s", url, adId, error));
        if (isTimeout(error)) {
            result = "download_timeout";
        } else {
            result = "download_fail";
        }
        this.errorMsg = error;
        reported = true;
    }

    /**
     * Case-sensitive substring test: "Read Timeout" gives download_timeout, while "timeout" or a
     * null message gives download_fail.
     */
    private boolean isTimeout(String msg) {
        return !TextUtils.isEmpty(msg) && msg.contains("Timeout");
    }

    @Override
    public void cacheHint() {
        if (reported) {
            MLog.verbose(TAG, String.format("skip cacheHint url : %s, adId : %s", url, adId));
            return;
        }
        MLog.info(TAG, String.format("cacheHint url : %s, adId : %s", url, adId));
        result = "download_hit";
        reported = true;
    }

    @Override
    public void downloadSuccess() {
        if (reported) {
            MLog.verbose(TAG, String.format("skip downloadSuccess url : %s, adId : %s", url, adId));
            return;
        }
        MLog.info(TAG, String.format("downloadSuccess url : %s, adId : %s", url, adId));
        result = "download_success";
        reported = true;
    }

    @Override
    public void endSession() {
        if (!enabled || sessionEnded) {
            MLog.verbose(TAG, String.format("skip endSession, reason is %s, msg is %s", result, errorMsg));
            return;
        }
        sessionEnded = true;
        ExecutorHolder.EXECUTOR.execute(new SafeRunnable(TAG, "endSession") {
            @Override
            public void execute() throws Exception {
                // Computed inside the task, so the cost also includes any time the task waited in
                // the executor queue.
                downloadCost = elapsedMillis();
                Action event = buildEvent();

                MLog.info(TAG, String.format("endSession, reason is %s, msg is %s", result, errorMsg));
                Tracker t = TrackerManager.getInstance(GlobalHolder.getApplicationContext()).getTracker("systemadsolution_sdkdiagnosislog");
                // The domestic region tracks with the library's default id type; the international
                // region sends only when GAID is enabled.
                if (!RegionUtils.isInternational()) {
                    t.track("com.miui.systemAdSolution", event);
                } else {
                    if (!RegionUtils.isGaidEnabled(GlobalHolder.getApplicationContext())) {
                        MLog.warn(TAG, "current region is not enable gaid");
                        return;
                    }
                    t.track("com.miui.systemAdSolution", event, EventLog.IdType.TYPE_GUID);
                }
            }
        });
    }
}

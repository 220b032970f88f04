/*
 * Static helpers that turn ad events into analytics actions and send them through one shared
 * TrackerManager, fetched and configured once when the class loads. track checks the region gate,
 * then sends on the shared executor under a fixed app id with an id type chosen by region.
 * trackEvent, trackAllWithAppId, trackMap and trackWithPackage build or forward an action and end
 * in sendTrack. sendTrack sends at once on the caller's thread, with an app id resolved from the
 * config key. In the ad-event path, the parameter named url is what selects the tracker config.
 */
package com.miui.zeus.utils.track;

import android.text.TextUtils;
import android.util.Log;

import lib.analytics.core.Action;
import lib.analytics.core.Actions;
import lib.analytics.core.AdAction;
import lib.analytics.core.EventLog;
import lib.analytics.core.TrackerManager;

import com.miui.zeus.logger.MLog;
import com.miui.zeus.utils.CollectionUtils;
import com.miui.zeus.utils.ExecutorHolder;
import com.miui.zeus.utils.GlobalHolder;
import com.miui.zeus.utils.RegionUtils;
import com.miui.zeus.utils.network.NetworkUtils;
import com.miui.zeus.utils.task.SafeRunnable;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

public final class TrackUtils {
    public static final String TAG = "TrackUtils";

    public static TrackerManager trackClient = TrackerManager.getInstance(GlobalHolder.getApplicationContext());

    static {
        trackClient.setConfig(GlobalHolder.getTrackConfig());
    }

    /**
     * The domestic region uses the library default id, and the international region uses the GUID
     * id.
     */
    public static EventLog.IdType getDefaultIdType() {
        if (!RegionUtils.isInternational()) {
            return EventLog.IdType.TYPE_DEFAULT;
        }
        return EventLog.IdType.TYPE_GUID;
    }

    public static TrackerManager getTrackClient() {
        return trackClient;
    }

    public static EventLog.IdType getIdType() {
        return getDefaultIdType();
    }

    /**
     * True in the domestic region; in the international region, true only when GAID is enabled.
     */
    public static boolean isTrackAllowed() {
        return !RegionUtils.isInternational() || RegionUtils.isGaidEnabled(GlobalHolder.getApplicationContext());
    }

    public static void track(final String configKey, final Action action) {
        if (!isTrackAllowed()) {
            MLog.warn(TAG, "Track is not allowed.");
            return;
        }

        if (action == null || TextUtils.isEmpty(configKey)) {
            MLog.warn(TAG, "Empty config key or null action");
            return;
        }

        // Sending runs on the shared executor, so track returns before the action is delivered.
        ExecutorHolder.EXECUTOR.execute(new SafeRunnable(TAG, "doTrack") {
            @Override
            public void execute() throws Exception {
                getTrackClient().getTracker(configKey).track("com.miui.systemAdSolution", action, getIdType());
            }
        });
    }

    public static void trackWithPackage(Action action, String configKey) {
        sendTrack(action, configKey, GlobalHolder.getApplicationContext().getPackageName());
    }

    public static void trackAll(TrackEvent trackEvent, String[] content, String url, Set<String> thirdTrackingUrls) {
        trackAllWithAppId(trackEvent, content, url, GlobalHolder.getApplicationContext().getPackageName(), thirdTrackingUrls);
    }

    public static void trackAllWithAppId(TrackEvent trackEvent, String[] content, String url, String transferId, Set<String> thirdTrackingUrls) {
        // Each entry of content produces its own event with the same url, transfer id and monitor
        // URLs; an empty content array or an empty url sends nothing.
        if (CollectionUtils.isEmpty(content) || TextUtils.isEmpty(url)) return;
        for (String ex : content) {
            trackEvent(trackEvent, ex, url, transferId, thirdTrackingUrls);
        }
    }

    public static void trackWithUrls(TrackEvent trackEvent, String ex, String url, Set<String> thirdTrackingUrls) {
        trackEvent(trackEvent, ex, url, GlobalHolder.getApplicationContext().getPackageName(), thirdTrackingUrls);
    }

    public static void trackEvent(TrackEvent trackEvent, String ex, String url, String transferId, Set<String> thirdTrackingUrls) {
        if (trackEvent == null || TextUtils.isEmpty(ex) || getTrackClient() == null || TextUtils.isEmpty(url))
            return;

        String eventType = trackEvent.name();
        Action action = Actions.newAdAction(eventType);
        action.addParam("ex", ex);
        action.addParam("n", NetworkUtils.getNetworkState(GlobalHolder.getApplicationContext()));
        action.addParam("e", eventType);

        // The monitor URLs are copied into a list for the action. The log line joins them with a
        // trailing comma, so {a, b} logs as "a,b," in the set's iteration order.
        if (CollectionUtils.isNotEmpty(thirdTrackingUrls) && action instanceof AdAction) {
            ((AdAction) action).addMonitorUrls(new ArrayList<String>(thirdTrackingUrls));
            StringBuffer sb = new StringBuffer();
            for (String str : thirdTrackingUrls) {
                sb.append(str);
                sb.append(",");
            }
            MLog.debug(TAG, "The third monitor urls is " + sb);
        }

        MLog.info(TAG, "Track " + eventType + " " + ex);
        // Here url is passed to sendTrack as the config key that picks the tracker, not as a
        // destination address.
        sendTrack(action, url, transferId);
    }

    /**
     * For example, "mimosdk_banner" maps to "sdk.union.mimo" whatever appId is, while "other" or a
     * null key returns appId unchanged.
     */
    public static String resolveAppId(String configKey, String appId) {
        if (!TextUtils.isEmpty(configKey) && configKey.startsWith("mimosdk_")) {
            return "sdk.union.mimo";
        } else {
            return appId;
        }
    }

    /**
     * Unlike track, this sends on the caller's thread and applies no region gate; a null action or
     * an empty key sends nothing.
     */
    public static void sendTrack(Action action, String configKey, String appId) {
        if (action == null || TextUtils.isEmpty(configKey)) return;
        String resolved = resolveAppId(configKey, appId);
        MLog.debug(TAG, "Track, AppId: " + resolved + ", ConfigKey: " + configKey + ", Action: " + action);
        getTrackClient().getTracker(configKey).track(resolved, action);
    }

    public static void trackMap(String url, String transferId, Map<String, String> params) throws Exception {
        if (TextUtils.isEmpty(transferId) || TextUtils.isEmpty(url) || CollectionUtils.isEmpty(params))
            return;
        // The event type comes from the map's "e" entry, and every entry, "e" included, is also
        // added as a parameter and logged.
        Action action = Actions.newAdAction(params.get("e"));
        for (Map.Entry<String, String> entry : params.entrySet()) {
            action.addParam(entry.getKey(), entry.getValue());
            Log.i(MLog.buildTag(TAG), String.format("%s:%s", entry.getKey(), entry.getValue()));
        }
        Log.i(MLog.buildTag(TAG), "appId:" + transferId);
        sendTrack(action, url, transferId);
    }
}

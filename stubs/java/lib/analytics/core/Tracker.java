/* Stand-in for the analytics client: writes to android.util.Log what it would send, nothing else. */
package lib.analytics.core;

import android.util.Log;

public class Tracker {
    private final String configKey;

    Tracker(String configKey) {
        this.configKey = configKey;
    }

    public void track(String appId, Action action) {
        track(appId, action, EventLog.IdType.TYPE_DEFAULT);
    }

    public void track(String appId, Action action, EventLog.IdType idType) {
        Log.i("Tracker", "send configKey=" + configKey + " appId=" + appId + " idType=" + idType + " " + action);
    }
}

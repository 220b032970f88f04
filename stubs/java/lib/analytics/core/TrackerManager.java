/* Stand-in for the analytics client: one per process, a tracker per config key. */
package lib.analytics.core;

import android.content.Context;

import java.util.Map;

public class TrackerManager {
    private static TrackerManager instance;

    public static synchronized TrackerManager getInstance(Context context) {
        if (instance == null) {
            instance = new TrackerManager();
        }
        return instance;
    }

    /** Nothing is sent, so there are no settings to apply. */
    public void setConfig(Map<String, String> config) {
    }

    public Tracker getTracker(String configKey) {
        return new Tracker(configKey);
    }
}

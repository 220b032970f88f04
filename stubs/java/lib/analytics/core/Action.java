/* Stand-in for the analytics client (the client and its server can't be had): an event's params. */
package lib.analytics.core;

import java.util.LinkedHashMap;
import java.util.Map;

public class Action {
    private final Map<String, Object> params = new LinkedHashMap<>();

    public void addParam(String key, String value) {
        params.put(key, value);
    }

    public void addParam(String key, long value) {
        params.put(key, value);
    }

    public void addParam(String key, boolean value) {
        params.put(key, value);
    }

    @Override
    public String toString() {
        return "params=" + params;
    }
}

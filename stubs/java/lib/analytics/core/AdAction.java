/* Stand-in for the analytics client: an ad event, with the third-party monitor URLs to call. */
package lib.analytics.core;

import java.util.ArrayList;
import java.util.List;

public class AdAction extends Action {
    private final List<String> monitorUrls = new ArrayList<>();

    public void addMonitorUrls(List<String> urls) {
        monitorUrls.addAll(urls);
    }

    @Override
    public String toString() {
        return super.toString() + " monitorUrls=" + monitorUrls;
    }
}

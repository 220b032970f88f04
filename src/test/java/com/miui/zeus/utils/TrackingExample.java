/*
 * Uses the tracking library once under Robolectric and prints what it sent: it tracks a VIEW event
 * with two monitor URLs, then walks a download tracker through one successful session with a size
 * extra.
 */
package com.miui.zeus.utils;

import com.miui.zeus.utils.download.ResourceDownloadTracker;
import com.miui.zeus.utils.track.TrackEvent;
import com.miui.zeus.utils.track.TrackUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The tracking library as a caller on a device at home uses it.
 * Run with mvn test -Dtest=TrackingExample.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackingExample {

    @Test
    public void run() throws Exception {
        // Set first because the region decides whether tracking is allowed and which id type is
        // used, as TrackingTest checks; under CN tracking is allowed.
        Locale.setDefault(Locale.CHINA);
        GlobalHolder.setApplicationContext(RuntimeEnvironment.getApplication());
        TrackUtils.trackEvent(TrackEvent.VIEW, "ad-42", "banner_config", "com.example.app",
                new LinkedHashSet<>(Arrays.asList("https://monitor.example/view", "https://monitor.example/imp")));

        ResourceDownloadTracker download = new ResourceDownloadTracker(RuntimeEnvironment.getApplication(),
                "https://cdn.example/ad-42.mp4", "ad-42", true);
        download.startSession();
        download.addExtras(Collections.singletonMap("size", "2048"));
        download.downloadSuccess();
        download.endSession();

        // sent first waits for the shared executor to finish what the calls above queued, so every
        // event they produced is printed.
        for (String event : TrackingTest.sent()) {
            System.out.println(event);
        }
    }
}

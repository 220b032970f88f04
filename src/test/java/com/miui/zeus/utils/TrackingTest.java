/*
 * Checks the tracking library under Robolectric by reading what it logs under the tag Tracker:
 * sent first waits for the single-thread shared executor to drain and then returns those log
 * messages, so each assertion sees all work queued so far. setUp fixes the application context and
 * a China locale before each test; goAbroad switches to the US locale and can install the Play
 * services package, and download opens a ResourceDownloadTracker session. The tests cover the send
 * format, empty inputs, the choice of app id, the region rules and download outcomes.
 */
package com.miui.zeus.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import com.miui.zeus.utils.download.ResourceDownloadTracker;
import com.miui.zeus.utils.track.TrackEvent;
import com.miui.zeus.utils.track.TrackUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import lib.analytics.core.Action;
import lib.analytics.core.Actions;
import lib.analytics.core.EventLog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Robolectric supplies the Android framework, a test application and shadows such as ShadowLog, so
 * these tests run on the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackingTest {

    @Before
    public void setUp() {
        GlobalHolder.setApplicationContext(RuntimeEnvironment.getApplication());
        Locale.setDefault(Locale.CHINA);
    }

    /** What the tracker sent, once the shared executor has run what was queued. */
    static List<String> sent() throws Exception {
        // An empty task, submitted and awaited with get: the executor runs tasks one at a time in
        // order, so once this one finishes everything queued earlier has run too.
        ExecutorHolder.EXECUTOR.submit(new Runnable() {
            @Override
            public void run() {
            }
        }).get();
        List<String> messages = new ArrayList<>();
        // Exact-tag lookup, so messages logged through MLog, whose tags carry the zeus- prefix,
        // are not collected.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Tracker")) {
            messages.add(item.msg);
        }
        return messages;
    }

    private static void goAbroad(boolean withGaid) {
        // Moves the default country away from CN, which is all RegionUtils.isInternational reads.
        Locale.setDefault(Locale.US);
        if (withGaid) {
            PackageInfo gms = new PackageInfo();
            gms.packageName = "com.google.android.gms";
            // A package info with this name is all that RegionUtils.isGaidEnabled looks up.
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gms);
        }
    }

    private static ResourceDownloadTracker download(boolean enabled) {
        // The URL and ad id are fixed; enabled is passed through so a test can build a disabled
        // tracker.
        ResourceDownloadTracker tracker = new ResourceDownloadTracker(RuntimeEnvironment.getApplication(),
                "http://cdn/a.png", "ad1", enabled);
        tracker.startSession();
        return tracker;
    }

    @Test
    public void trackSendsOnTheExecutorWithTheSystemAppId() throws Exception {
        Action action = Actions.newCustomAction();
        action.addParam("k", "v");
        TrackUtils.track("key", action);
        // A plain custom action is expected under the fixed system app id in the assertion, with
        // the default id type and only its own params, with no monitorUrls suffix, since
        // Action.toString prints params only.
        assertEquals(Collections.singletonList("send configKey=key appId=com.miui.systemAdSolution idType=TYPE_DEFAULT params={k=v}"), sent());
    }

    @Test
    public void emptyConfigKeyOrNullActionSendsNothing() throws Exception {
        // An empty config key, a null action and a null middle argument to sendTrack are each
        // expected to send nothing.
        TrackUtils.track("", Actions.newCustomAction());
        TrackUtils.track("key", null);
        TrackUtils.sendTrack(Actions.newCustomAction(), null, "app");
        assertTrue(sent().isEmpty());
    }

    @Test
    public void trackEventAttachesParamsAndMonitorUrls() throws Exception {
        TrackUtils.trackWithUrls(TrackEvent.CLICK, "x1", "key", new LinkedHashSet<>(Arrays.asList("http://m/1", "http://m/2")));
        TrackUtils.trackAll(TrackEvent.VIEW, new String[] {"a", "b"}, "key", null);
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // Both calls are expected to add ex, n and e in that order, ex from the id and e from the
        // event name, with n CONNECTED here; trackAll sends one event per array entry, and a null
        // URL set gives monitorUrls=[]. The suffix appears because AdAction.toString appends it,
        // and appId is the application's package name.
        assertEquals(Arrays.asList(
                "send configKey=key appId=" + pkg + " idType=TYPE_DEFAULT params={ex=x1, n=CONNECTED, e=CLICK} monitorUrls=[http://m/1, http://m/2]",
                "send configKey=key appId=" + pkg + " idType=TYPE_DEFAULT params={ex=a, n=CONNECTED, e=VIEW} monitorUrls=[]",
                "send configKey=key appId=" + pkg + " idType=TYPE_DEFAULT params={ex=b, n=CONNECTED, e=VIEW} monitorUrls=[]"), sent());
    }

    @Test
    public void keysWithTheSdkPrefixReplaceTheAppId() throws Exception {
        // A config key starting with mimosdk_ is expected to swap the app id for the SDK's fixed
        // id; any other key, or null, keeps the one passed in.
        assertEquals("sdk.union.mimo", TrackUtils.resolveAppId("mimosdk_banner", "app"));
        assertEquals("app", TrackUtils.resolveAppId("banner", "app"));
        assertEquals("app", TrackUtils.resolveAppId(null, "app"));
        // trackWithPackage takes no app id; the expected output shows the application's package
        // name except where the prefix rule applies.
        TrackUtils.trackWithPackage(Actions.newCustomAction(), "mimosdk_banner");
        TrackUtils.trackWithPackage(Actions.newCustomAction(), "banner");
        assertEquals(Arrays.asList("send configKey=mimosdk_banner appId=sdk.union.mimo idType=TYPE_DEFAULT params={}",
                "send configKey=banner appId=" + RuntimeEnvironment.getApplication().getPackageName() + " idType=TYPE_DEFAULT params={}"), sent());
    }

    @Test
    public void trackMapNamesTheEventByItsEEntry() throws Exception {
        Map<String, String> params = new LinkedHashMap<>();
        // LinkedHashMap keeps e first so the logged order is predictable; the expected appId is
        // the passed app, and monitorUrls=[] shows an AdAction is sent.
        params.put("e", "CLOSE");
        params.put("id", "7");
        TrackUtils.trackMap("key", "app", params);
        assertEquals(Collections.singletonList("send configKey=key appId=app idType=TYPE_DEFAULT params={e=CLOSE, id=7} monitorUrls=[]"), sent());
    }

    @Test
    public void regionDecidesIdTypeAndWhetherTrackingIsAllowed() throws Exception {
        // Under China: the default id type and tracking allowed. Abroad without Play services:
        // GUID ids and no tracking, so track sends nothing. With the package installed, tracking
        // is allowed again.
        assertEquals(EventLog.IdType.TYPE_DEFAULT, TrackUtils.getDefaultIdType());
        assertTrue(TrackUtils.isTrackAllowed());
        goAbroad(false);
        assertEquals(EventLog.IdType.TYPE_GUID, TrackUtils.getDefaultIdType());
        assertFalse(TrackUtils.isTrackAllowed());
        TrackUtils.track("key", Actions.newCustomAction());
        assertTrue(sent().isEmpty());
        goAbroad(true);
        assertTrue(TrackUtils.isTrackAllowed());
    }

    @Test
    public void downloadSessionSendsOneDiagnosisEvent() throws Exception {
        // One session with extras, a failure, a later success and two endSession calls is expected
        // to send exactly one event, under the system app id.
        ResourceDownloadTracker tracker = download(true);
        tracker.addExtras(Collections.singletonMap("size", "10"));
        tracker.downloadFailed("java.net.SocketTimeoutException: read");
        tracker.downloadSuccess();
        tracker.endSession();
        tracker.endSession();
        List<String> sent = sent();
        assertEquals(1, sent.size());
        // The socket timeout message is expected as r=download_timeout; only the start and the end
        // are checked, not the middle of the message.
        assertTrue(sent.get(0), sent.get(0).startsWith("send configKey=systemadsolution_sdkdiagnosislog appId=com.miui.systemAdSolution idType=TYPE_DEFAULT params={e=DOWNLOAD, r=download_timeout, n=0, pn="));
        // The raw failure text goes in msg, and the extras come after it.
        assertTrue(sent.get(0), sent.get(0).endsWith(", msg=java.net.SocketTimeoutException: read, size=10}"));
    }

    @Test
    public void firstOutcomeWinsAndOnlyCapitalTimeoutIsATimeout() {
        ResourceDownloadTracker tracker = download(true);
        // After cacheHint a later failure is expected to be ignored, so result stays download_hit.
        tracker.cacheHint();
        tracker.downloadFailed("Timeout");
        assertEquals("download_hit", tracker.result);
        tracker = download(true);
        // A lowercase timeout message is expected to be a plain download_fail, and the success
        // after it does not replace it.
        tracker.downloadFailed("connect timeout");
        tracker.downloadSuccess();
        assertEquals("download_fail", tracker.result);
    }

    @Test
    public void disabledOrAbroadWithoutGaidSendsNoDiagnosis() throws Exception {
        // A disabled tracker is expected to send nothing even after a success and endSession.
        ResourceDownloadTracker tracker = download(false);
        tracker.downloadSuccess();
        tracker.endSession();
        goAbroad(false);
        // Abroad without Play services an enabled tracker also sends nothing.
        download(true).endSession();
        assertTrue(sent().isEmpty());
        goAbroad(true);
        download(true).endSession();
        // With the package installed it sends with GUID ids, and r is null because no outcome was
        // reported before endSession.
        assertTrue(sent().get(0).contains("idType=TYPE_GUID params={e=DOWNLOAD, r=null"));
    }
}

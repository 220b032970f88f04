/*
 * Checks WJYActivity's static entry points under Robolectric: start builds a fully set-up
 * activity, idle runs posted main-thread work, latestDialogTitle reads the newest AlertDialog, and
 * banner returns the last child of the content frame, which is where addContentView puts the
 * banner. Tests cover the statics set at launch, the permission request, banner placement,
 * rewarded-video tips, the interstitial and more-games dialogs, offline handling, a VER_MODE that
 * disables ads, and lifecycle forwarding to AdGameHelper.
 */
package com.mm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import adnet.AdNetwork;

import com.king.fight.er.KingFight;
import com.mm.helper.AdGameHelper;

import lib.game.util.GameUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WJYActivityTest {

    private static WJYActivity start() {
        // setup runs the lifecycle through resume and visible, so onCreate's static assignments
        // are done when this returns.
        return Robolectric.buildActivity(WJYActivity.class).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String latestDialogTitle() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Null when no dialog has been shown in the current test.
        return dialog == null ? null : shadowOf(dialog).getTitle().toString();
    }

    private static View banner(WJYActivity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The most recently added view is last; once the banner is removed this is some other
        // view, or null if the frame is empty.
        return content.getChildAt(content.getChildCount() - 1);
    }

    @Test
    public void launchSetsContextsAndInitialisesAds() {
        WJYActivity activity = start();
        // All three statics are expected to point at the same activity instance.
        assertSame(activity, WJYActivity.appContext);
        assertSame(activity, GameUtils.context);
        assertSame(activity, KingFight.zwdzjs_Gmae);
        // Without VER_MODE set, ads are enabled and a rewarded video is already loaded by
        // AdGameHelper.init.
        assertFalse(WJYActivity.adsDisabled);
        assertTrue(WJYActivity.isRewardedVideoReady2());
    }

    @Test
    public void permissionsAreRequestedWhenAnyIsMissing() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.INTERNET);
        // With two of the three permissions granted, the request still lists all three.
        String[] requested = shadowOf(start()).getLastRequestedPermission().requestedPermissions;
        assertEquals(3, requested.length);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Once WRITE_EXTERNAL_STORAGE is granted too, a new activity requests nothing.
        assertNull(shadowOf(start()).getLastRequestedPermission());
    }

    @Test
    public void bannerShowsAtTopOrBottomAndHides() {
        WJYActivity activity = start();
        WJYActivity.showBanner(true);
        idle();
        assertTrue(WJYActivity.isBannerShowing());
        // AdNetwork's banner is a TextView reading AD, added with gravity TOP.
        assertEquals("AD", ((TextView) banner(activity)).getText().toString());
        assertEquals(Gravity.TOP, ((FrameLayout.LayoutParams) banner(activity).getLayoutParams()).gravity);
        // Showing again with false replaces the banner and moves it to the bottom edge.
        WJYActivity.showBanner(false);
        idle();
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner(activity).getLayoutParams()).gravity);
        WJYActivity.hideBanner();
        idle();
        assertFalse(WJYActivity.isBannerShowing());
        // After hiding, the last child of the content frame is no longer the banner.
        assertFalse(banner(activity) instanceof TextView);
    }

    @Test
    public void rewardedVideoGrantsTheItemAndToastsItsTip() {
        start();
        KingFight.curItemId = 0;
        WJYActivity.showRewardedVideo();
        idle();
        // Item 0's tip is expected as the toast.
        assertEquals(WJYActivity.getGiftTip(0), ShadowToast.getTextOfLatestToast());
        // AdNetwork clears its loaded flag when showing, and the helper's completion callback
        // loads the next video, so the check is true again.
        assertTrue("the next video is loaded", WJYActivity.isRewardedVideoReady2());
    }

    @Test
    public void giftTipsCoverIdsZeroToEighteenOnly() {
        // Ids 0 and 18 have tips, and 19 gives an empty string.
        assertEquals("恭喜获得怒气包x1。", WJYActivity.getGiftTip(0));
        assertEquals("恭喜获得2000金币。", WJYActivity.getGiftTip(18));
        assertEquals("", WJYActivity.getGiftTip(19));
        start();
        KingFight.curItemId = 19;
        WJYActivity.showRewardedVideo();
        idle();
        // For id 19 no toast is shown at all.
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void interstitialAndMoreGamesShowTheirPages() {
        start();
        WJYActivity.showStaticInterstitial();
        idle();
        // AdNetwork shows its interstitial and more-games pages as AlertDialogs titled with these
        // words.
        assertEquals("Interstitial", latestDialogTitle());
        WJYActivity.showMoreAd();
        idle();
        assertEquals("More games", latestDialogTitle());
    }

    @Test
    public void moreGamesOfflineOnlyToasts() {
        start();
        // Clearing the active network makes NetworkUtils.getNetworkType return -1, so
        // GameUtils.isNetworkUnavailable is true.
        shadowOf((ConnectivityManager) GameUtils.context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        WJYActivity.showMoreAd();
        idle();
        assertEquals("网络异常，请稍后重试!", ShadowToast.getTextOfLatestToast());
        // Only the offline toast is expected, and no more-games dialog.
        assertNull(latestDialogTitle());
    }

    @Test
    public void otherVerModeDisablesTheCheckedEntryPoints() {
        // Puts VER_MODE 2 into the app's meta-data before launch; this is the key
        // KingFight.getVerMode reads.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .applicationInfo.metaData.putInt("VER_MODE", 2);
        start();
        assertTrue(WJYActivity.adsDisabled);
        WJYActivity.showBanner(true);
        WJYActivity.showStaticInterstitial();
        WJYActivity.showRewardedVideo();
        WJYActivity.showMoreAd();
        idle();
        // None of the four entry points acts: no banner, no dialog and no toast.
        assertFalse(AdGameHelper.getInstance().isBannerShowing());
        // isRewardedVideoReady2 reports false even though the helper itself has a video loaded.
        assertFalse(WJYActivity.isRewardedVideoReady2());
        assertTrue(AdGameHelper.getInstance().isRewardedVideoReady());
        assertNull(latestDialogTitle());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void lifecyclePassesToTheHelper() {
        ActivityController<WJYActivity> controller = Robolectric.buildActivity(WJYActivity.class).setup();
        // Reads the helper's private network field by reflection to see AdNetwork's bannerPaused
        // flag.
        AdNetwork network = ReflectionHelpers.getField(AdGameHelper.getInstance(), "network");
        WJYActivity.showBanner(true);
        idle();
        controller.pause();
        // Pausing the activity is expected to reach the helper's onPause, which pauses the
        // network's banner.
        assertTrue(network.bannerPaused);
        controller.resume();
        assertFalse(network.bannerPaused);
        controller.pause().stop().destroy();
        // Destroy is expected to remove the banner through the helper's onDestroy.
        assertFalse(AdGameHelper.getInstance().isBannerShowing());
        assertFalse(banner(controller.get()) instanceof TextView);
    }
}

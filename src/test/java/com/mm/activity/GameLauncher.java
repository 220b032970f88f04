/*
 * Drives WJYActivity through a fixed script of its static entry points under Robolectric and
 * prints, after each step, the returned value, whether the banner shows, and the latest toast and
 * dialog title. idle runs every task queued on the main looper before printing, so work posted by
 * the entry points has happened. The script sets KingFight.curItemId before the rewarded video,
 * and ends by pausing and destroying the activity.
 */
package com.mm.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.king.fight.er.KingFight;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: hosts WJYActivity and calls its entry points as the game's native code does.
 * Run with mvn test -Dtest=GameLauncher.
 */
@RunWith(RobolectricTestRunner.class)
public class GameLauncher {

    private static void idle(String step, Object result) {
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println(step + " -> " + result + ", banner showing: " + WJYActivity.isBannerShowing()
                + ", latest toast: " + ShadowToast.getTextOfLatestToast() + ", latest dialog: "
                + (ShadowAlertDialog.getLatestAlertDialog() == null ? null
                        : shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
    }

    @Test
    public void run() {
        ActivityController<WJYActivity> controller = Robolectric.buildActivity(WJYActivity.class).setup();
        System.out.println("started, adsDisabled: " + WJYActivity.adsDisabled);
        WJYActivity.showBanner(true);
        idle("showBanner(true)", null);
        // The result argument is evaluated before idle runs, so a query shows the state left by
        // the previous step.
        idle("isBannerShowing", WJYActivity.isBannerShowing());
        idle("isRewardedVideoReady2", WJYActivity.isRewardedVideoReady2());
        // Must be set before showRewardedVideo, since the toast that follows depends on it, as
        // WJYActivityTest checks with ids 0 and 19.
        KingFight.curItemId = 18;
        WJYActivity.showRewardedVideo();
        idle("showRewardedVideo for item 18", null);
        WJYActivity.showStaticInterstitial();
        idle("showStaticInterstitial", null);
        WJYActivity.showMoreAd();
        idle("showMoreAd", null);
        WJYActivity.hideBanner();
        idle("hideBanner", null);
        // Destroy reaches the helper, which removes the banner.
        controller.pause().destroy();
        System.out.println("paused and destroyed");
    }
}

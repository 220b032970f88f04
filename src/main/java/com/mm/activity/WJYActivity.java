/*
 * Game activity that wires an ad helper and analytics into the inherited KingFight game and
 * exposes static ad calls to the rest of the game. onCreate sets the shared contexts, starts
 * analytics and requests runtime permissions on Android 6.0 and later. It then initializes the ad
 * helper with a listener that grants the current item when a rewarded video finishes, and last
 * sets adsDisabled from the inherited version mode. Each static ad call returns early or reports
 * false while adsDisabled is true. The banner, video and interstitial display calls post their
 * work to the UI thread through zwdzjs_Gmae. Pause and resume are forwarded to the analytics agent
 * and the ad helper.
 */
package com.mm.activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.widget.Toast;

import lib.game.ads.ShowBannerTask;
import lib.game.ads.ShowInterstitialTask;
import lib.game.ads.ShowRewardedVideoTask;
import lib.game.util.GameUtils;

import com.king.fight.er.KingFight;
import com.mm.ads.AdListener;
import com.mm.helper.AdGameHelper;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

public class WJYActivity extends KingFight {

    /**
     * Holds the activity itself, assigned in onCreate.
     */
    public static Context appContext;
    /**
     * False until onCreate finishes, so ad calls made earlier are not blocked; it becomes true
     * when the version mode is anything but 1.
     */
    public static boolean adsDisabled;

    /**
     * An inner class, so it can read curItemId and the activity context when the ad helper calls
     * back.
     */
    private class RewardAdListener implements AdListener {


        @Override
        public void onShowRewardedVideoComplete() {

            // The reward is granted through nativeSmsOK for curItemId as it stands when the video
            // completes, before the tip is looked up.
            nativeSmsOK(curItemId);

            String toast_str = getGiftTip(curItemId);
            if (toast_str != "") {
                Toast toast = Toast.makeText(getApplicationContext(), toast_str, Toast.LENGTH_SHORT);
                //显示toast信息
                toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);    //将toast显示到底部中间
                toast.show();
            }
        }

        @Override
        public void onBannerShow() {

        }

        @Override
        public void onBannerHide() {

        }
    }
    /**
     * Each constant's declaration position equals the id that getGiftTip maps to it, and several
     * constants share the same text.
     */
    public enum GiftType {

        GIFT_CLASSIC("恭喜获得怒气包x1。"),
        GIFT_ONLINE_REWARD("恭喜获得金币"),
        GIFT_FIRE_SUPPORT("恭喜获得怒气包x1。"),
        GIFT_EXIT_GAME("恭喜获得怒气包x1。"),
        GIFT_PASS_LEVEL("恭喜获得怒气包x1。"),
        GIFT_FIRE_RELIFE("恭喜获得复活x1。"),
        GIFT_GET_SKILL("恭喜获得技能。"),
        GIFT_GAINED_COIN("恭喜获得金币。"),
        GIFT_GET_BIG_BAG("支恭喜获得超值礼包。"),
        GIFT_BAZHUI_NV("恭喜获得八稚女技能。"),
        GIFT_BA_JIU_BEI("恭喜获得八酒杯技能。"),
        GIFT_DEATH_RELIFE("恭喜获得复活x1"),
        GIFT_GOLD_COIN_SMALL("恭喜获得金币礼包。"),
        GIFT_GOLD_COIN_MIDDLE("恭喜获得金币礼包。"),
        GIFT_GOLD_COIN_BIG("恭喜获得金币礼包。"),
        GIFT_ANGRY_BIG_BAG("恭喜获得金币礼包。"),
        GIFT_SUPER_BIG_BAG("恭喜获得金币礼包。"),
        GIFT_LOGIN_REWARD("恭喜获得金币。"),
        GIFT_GAIN_COIN("恭喜获得2000金币。");

        public String mTip;

        GiftType(String tip) {
            mTip = tip;
        }
    }
    /**
     * Maps ids 0 to 18 to tips; for example, 18 gives the 2000-coin tip, and any other id gives an
     * empty string. A new GiftType constant needs its own case here.
     */
    public static String getGiftTip(int id)
    {
        String str = "";
        switch (id)
        {
            case 0:
                str = GiftType.GIFT_CLASSIC.mTip;
                break;
            case 1:
                str = GiftType.GIFT_ONLINE_REWARD.mTip;
                break;
            case 2:
                str = GiftType.GIFT_FIRE_SUPPORT.mTip;
                break;
            case 3:
                str = GiftType.GIFT_EXIT_GAME.mTip;
                break;
            case 4:
                str = GiftType.GIFT_PASS_LEVEL.mTip;
                break;
            case 5:
                str = GiftType.GIFT_FIRE_RELIFE.mTip;
                break;
            case 6:
                str = GiftType.GIFT_GET_SKILL.mTip;
                break;
            case 7:
                str = GiftType.GIFT_GAINED_COIN.mTip;
                break;
            case 8:
                str = GiftType.GIFT_GET_BIG_BAG.mTip;
                break;
            case 9:
                str = GiftType.GIFT_BAZHUI_NV.mTip;
                break;
            case 10:
                str = GiftType.GIFT_BA_JIU_BEI.mTip;
                break;
            case 11:
                str = GiftType.GIFT_DEATH_RELIFE.mTip;
                break;
            case 12:
                str = GiftType.GIFT_GOLD_COIN_SMALL.mTip;
                break;
            case 13:
                str = GiftType.GIFT_GOLD_COIN_MIDDLE.mTip;
                break;
            case 14:
                str = GiftType.GIFT_GOLD_COIN_BIG.mTip;
                break;

            case 15:
                str = GiftType.GIFT_ANGRY_BIG_BAG.mTip;
                break;
            case 16:
                str = GiftType.GIFT_SUPER_BIG_BAG.mTip;
                break;
            case 17:
                str = GiftType.GIFT_LOGIN_REWARD.mTip;
                break;
            case 18:
                str = GiftType.GIFT_GAIN_COIN.mTip;
                break;
        }

        return str;
    }
    /**
     * Runs on the caller's thread and shows a network-error toast instead of the ad when GameUtils
     * reports no network.
     */
    public static void showMoreAd() {
        if (adsDisabled) {
            return;
        }
        if (GameUtils.isNetworkUnavailable()) {
            //没有网络
            GameUtils.showToast("网络异常，请稍后重试!");
        } else {
            AdGameHelper.getInstance().showMore();
        }
    }

    public static void hideBanner() {
        if (adsDisabled) {
            return;
        }
        zwdzjs_Gmae.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                AdGameHelper.getInstance().hideBanner();

            }
        });
    }

    /**
     * Queried directly on the caller's thread, unlike hideBanner and showBanner, which post their
     * work.
     */
    public static boolean isBannerShowing() {
        if (adsDisabled) {
            return false;
        }
        return AdGameHelper.getInstance().isBannerShowing();
    }

    public static void showBanner(boolean isTop) {
        if (adsDisabled) {
            return;
        }
        zwdzjs_Gmae.runOnUiThread(new ShowBannerTask(isTop));
    }

    public static void showRewardedVideo() {
        if (adsDisabled) {
            return;
        }
        zwdzjs_Gmae.runOnUiThread(new ShowRewardedVideoTask());
    }

    public static void showStaticInterstitial() {
        if (adsDisabled) {
            return;
        }
        zwdzjs_Gmae.runOnUiThread(new ShowInterstitialTask());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        appContext = this;

        GameUtils.context = this;

        UMGameAgent.init(this);

        // On API 23 and later, if any of the three permissions is missing, all three are requested
        // together with request code 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if ((ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
                    || (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                    || (ContextCompat.checkSelfPermission(this, Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE, Manifest.permission.INTERNET}, 0);
            }
        }

        // The helper is initialized before adsDisabled is set, so it starts even when the version
        // mode later disables ads.
        AdGameHelper.getInstance().init(this,new RewardAdListener());
        adsDisabled = checkVerMode(appContext);
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        AdGameHelper.getInstance().onDestroy();
    }

    @Override
    public void onPause() {

        super.onPause();
        // Analytics and the ad helper are told only after the superclass pause runs; onResume
        // follows the same order.
        MobclickAgent.onPause(this);

        AdGameHelper.getInstance().onPause();
    }

    @Override
    public void onResume() {

        super.onResume();
        MobclickAgent.onResume(this);

        AdGameHelper.getInstance().onResume();

    }

    @Override
    public void onStart() {

        super.onStart();
    }

    @Override
    public void onStop() {

        super.onStop();
    }

    /**
     * Reports false while ads are disabled, and otherwise returns the ad helper's answer on
     * rewarded video readiness.
     */
    public static boolean isRewardedVideoReady2() {
        if (adsDisabled) {
            return false;
        }

        return AdGameHelper.getInstance().isRewardedVideoReady();
    }

    /**
     * The result depends only on KingFight.getVerMode: a mode of 1 keeps ads enabled, and any
     * other mode disables them.
     */
    public static boolean checkVerMode(Context context) {
        return KingFight.getVerMode() != 1;
    }
}

/*
 * Keeps one AdNetwork together with the activity and the listener in a single shared instance;
 * init must run first, since every other method uses the network, the activity or the listener.
 * The banner field holds the view currently added to the activity, so showing replaces it, hiding
 * removes it and isBannerShowing just tests it for null. Rewarded videos are chained: init loads
 * the first and each completion loads the next, so one is ready again after every finished video.
 */
package com.mm.helper;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import adnet.AdNetwork;

import com.mm.ads.AdListener;

/**
 * Stands between the game and the ad network: one instance, set up by the game's activity.
 */
public class AdGameHelper {

    private static final AdGameHelper INSTANCE = new AdGameHelper();

    private Activity activity;
    private AdListener listener;
    private AdNetwork network;
    private View banner;

    public static AdGameHelper getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, AdListener listener) {
        this.activity = activity;
        this.listener = listener;
        network = new AdNetwork(activity);
        network.loadRewardedVideo();
    }

    /** Puts the network's banner into the activity's content, at the top or the bottom. */
    public void showBanner(boolean isTop) {
        // Removing the old banner first means a second showBanner moves the banner instead of
        // adding another copy.
        removeBanner();
        banner = network.getBannerView();
        activity.addContentView(banner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, isTop ? Gravity.TOP : Gravity.BOTTOM));
        listener.onBannerShow();
    }

    public void hideBanner() {
        removeBanner();
        // The listener is told even when no banner was showing.
        listener.onBannerHide();
    }

    private void removeBanner() {
        if (banner != null) {
            ((ViewGroup) banner.getParent()).removeView(banner);
            banner = null;
        }
    }

    public boolean isBannerShowing() {
        return banner != null;
    }

    public void showInterstitial() {
        network.showInterstitial();
    }

    public boolean isRewardedVideoReady() {
        return network.isRewardedVideoLoaded();
    }

    /** On completion the listener is told and the next video is loaded. */
    public void showRewardedVideo() {
        network.showRewardedVideo(new AdNetwork.VideoListener() {

            @Override
            public void onVideoComplete() {
                listener.onShowRewardedVideoComplete();
                network.loadRewardedVideo();
            }
        });
    }

    public void showMore() {
        // Posted to the UI thread, so this may be called from any thread, unlike showInterstitial,
        // which calls the network on the caller's thread.
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                network.showMoreGames();
            }
        });
    }

    public void onPause() {
        network.pauseBanner();
    }

    public void onResume() {
        network.resumeBanner();
    }

    public void onDestroy() {
        removeBanner();
    }
}

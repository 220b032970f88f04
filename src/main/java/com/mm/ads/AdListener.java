/*
 * AdGameHelper calls these when a rewarded video completes and when showBanner or hideBanner
 * finishes.
 */
package com.mm.ads;

/**
 * What the ad helper reports back to the game.
 */
public interface AdListener {

    void onShowRewardedVideoComplete();

    void onBannerShow();

    void onBannerHide();
}

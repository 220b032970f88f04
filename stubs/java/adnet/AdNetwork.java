/*
 * Stand-in for the ad network's SDK (an ad service, not rebuilt). Its banner is a solid placeholder
 * view with the word "AD", its interstitial and more-games page are placeholder dialogs, and its
 * rewarded video is ready once loaded and reports completion on the UI thread. No server.
 */
package adnet;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class AdNetwork {

    public interface VideoListener {
        void onVideoComplete();
    }

    private final Activity activity;
    private TextView banner;
    private boolean videoLoaded;
    public boolean bannerPaused;

    public AdNetwork(Activity activity) {
        this.activity = activity;
    }

    public View getBannerView() {
        if (banner == null) {
            banner = new TextView(activity);
            banner.setText("AD");
            banner.setGravity(Gravity.CENTER);
            banner.setTextColor(Color.WHITE);
            banner.setBackgroundColor(Color.rgb(0x15, 0x65, 0xC0));
        }
        return banner;
    }

    public void pauseBanner() {
        bannerPaused = true;
    }

    public void resumeBanner() {
        bannerPaused = false;
    }

    public void loadRewardedVideo() {
        videoLoaded = true;
    }

    public boolean isRewardedVideoLoaded() {
        return videoLoaded;
    }

    public void showRewardedVideo(final VideoListener listener) {
        if (!videoLoaded) {
            return;
        }
        videoLoaded = false;
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                listener.onVideoComplete();
            }
        });
    }

    public void showInterstitial() {
        showPlaceholder("Interstitial");
    }

    public void showMoreGames() {
        showPlaceholder("More games");
    }

    private void showPlaceholder(String title) {
        new AlertDialog.Builder(activity).setTitle(title).setMessage("AD").setPositiveButton("Close", null).show();
    }
}

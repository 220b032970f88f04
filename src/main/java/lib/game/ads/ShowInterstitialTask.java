/*
 * Defers AdGameHelper.showInterstitial until run, on the thread that runs the task.
 */
package lib.game.ads;

import com.mm.helper.AdGameHelper;

/**
 * Shows the interstitial; posted to the UI thread.
 */
public class ShowInterstitialTask implements Runnable {

    @Override
    public void run() {
        AdGameHelper.getInstance().showInterstitial();
    }
}

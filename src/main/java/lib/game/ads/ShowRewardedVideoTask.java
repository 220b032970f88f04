/*
 * Defers AdGameHelper.showRewardedVideo until run; completion then reaches the helper's listener.
 */
package lib.game.ads;

import com.mm.helper.AdGameHelper;

/**
 * Shows the rewarded video; posted to the UI thread.
 */
public class ShowRewardedVideoTask implements Runnable {

    @Override
    public void run() {
        AdGameHelper.getInstance().showRewardedVideo();
    }
}

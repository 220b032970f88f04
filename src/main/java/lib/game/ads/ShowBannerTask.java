/*
 * Captures isTop when built, so the banner request can run later on whichever thread runs the
 * task.
 */
package lib.game.ads;

import com.mm.helper.AdGameHelper;

/**
 * Shows the banner at the top or the bottom; posted to the UI thread.
 */
public class ShowBannerTask implements Runnable {

    private final boolean isTop;

    public ShowBannerTask(boolean isTop) {
        this.isTop = isTop;
    }

    @Override
    public void run() {
        AdGameHelper.getInstance().showBanner(isTop);
    }
}

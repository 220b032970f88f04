/*
 * Both helpers rely on the static context, which must be set before either is called.
 * isNetworkUnavailable is true when NetworkUtils reports type -1, meaning no active or no
 * connected network; showToast posts to a Handler on the main looper, so the toast is made there
 * whatever thread called.
 */
package lib.game.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.miui.zeus.utils.network.NetworkUtils;

/**
 * Helpers that the game calls from its own thread.
 */
public class GameUtils {

    public static Context context;

    public static boolean isNetworkUnavailable() {
        return NetworkUtils.getNetworkType(context) == -1;
    }

    /** A short toast, posted to the main thread. */
    public static void showToast(final String text) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {

            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}

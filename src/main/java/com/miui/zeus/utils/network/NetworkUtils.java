/*
 * Both getters read ConnectivityManager's active NetworkInfo and turn its absence into a value
 * rather than null: DISCONNECTED for the state and -1 for the type.
 */
package com.miui.zeus.utils.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The active network's state and type, as plain values that say offline too.
 */
public final class NetworkUtils {

    private static NetworkInfo getActiveNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager.getActiveNetworkInfo();
    }

    /** CONNECTED, DISCONNECTED, ... */
    public static String getNetworkState(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info == null ? NetworkInfo.State.DISCONNECTED.name() : info.getState().name();
    }

    /** ConnectivityManager's TYPE_MOBILE, TYPE_WIFI, ... or -1 when offline. */
    public static int getNetworkType(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        // A network that exists but is not connected, such as one CONNECTING, also gives -1, while
        // getNetworkState reports it as CONNECTING.
        return info == null || !info.isConnected() ? -1 : info.getType();
    }
}

/*
 * Loads the native library game once, when the class is initialised, and keeps the most recently
 * created instance in a static so that static methods such as getVerMode can reach a Context;
 * getVerMode therefore needs onCreate to have run first. curItemId is a plain static for callers
 * to set, and nativeSmsOK is implemented on the native side.
 */
package com.king.fight.er;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The game's activity: it loads the native library and holds what the game shares with the Java
 * side.
 */
public class KingFight extends Activity {

    static {
        // If the library cannot be loaded, the UnsatisfiedLinkError escapes class initialisation
        // and the class cannot be used.
        System.loadLibrary("game");
    }

    /** The running game activity; the static entry points post to it. */
    public static Activity zwdzjs_Gmae;
    /** The item that the game asks a reward for, set before showRewardedVideo. */
    public static int curItemId;

    /** Tells the game that the item is granted. */
    public static native void nativeSmsOK(int id);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        zwdzjs_Gmae = this;
    }

    /**
     * The int meta-data VER_MODE of the app's manifest.
     */
    public static int getVerMode() {
        try {
            // Bundle.getInt gives 0 when VER_MODE is absent, the same value that a missing package
            // gives.
            return zwdzjs_Gmae.getPackageManager().getApplicationInfo(zwdzjs_Gmae.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getInt("VER_MODE");
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}

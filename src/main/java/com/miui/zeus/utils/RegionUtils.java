/*
 * isInternational looks only at the default locale's country, so Locale.US gives true and
 * Locale.CHINA false; isGaidEnabled is true exactly when a package named com.google.android.gms is
 * installed, since the lookup throws otherwise.
 */
package com.miui.zeus.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Locale;

/**
 * The device's region, and whether the advertising id (GAID) can be had.
 */
public final class RegionUtils {

    public static boolean isInternational() {
        return !"CN".equals(Locale.getDefault().getCountry());
    }

    /** GAID comes from Google Play services, so it is enabled only where they are installed. */
    public static boolean isGaidEnabled(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}

/*
 * Two static checks against system services: whether any network is active and connected, and
 * whether the QQ app package is installed.
 */
package com.vellavik.jr.financial.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // This is null when there is no default network, which counts as not connected.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Whether QQ is installed, which mqqwpa: links open. */
    public static boolean isQqAvailable(Context context) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed;
            // flag 0 asks for no extra details.
            context.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}

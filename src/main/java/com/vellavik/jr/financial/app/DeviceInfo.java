/*
 * Static readers of device and build facts, each reaching the system through App.getInstance(), so
 * they work only after the application's onCreate. Failed lookups come back as an empty string or
 * -1 rather than as exceptions.
 */
package com.vellavik.jr.financial.app;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import com.vellavik.jr.financial.App;

/** What the requests tell the server about this device and this build. */
public class DeviceInfo {

    public static String getDeviceId() {
        // The platform's ANDROID_ID secure setting, read as a string.
        return Settings.Secure.getString(App.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The system's HTTP user agent. */
    public static String getUserAgent() {
        // Empty string when the system property is unset.
        return System.getProperty("http.agent", "");
    }

    public static String getAppVersion() {
        try {
            // versionName from this package's own PackageInfo; the NameNotFound branch returns
            // empty.
            return App.getInstance().getPackageManager()
                    .getPackageInfo(App.getInstance().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The distribution channel, from the manifest's UMENG_CHANNEL meta-data. */
    public static String getChannel() {
        try {
            ApplicationInfo info = App.getInstance().getPackageManager()
                    .getApplicationInfo(App.getInstance().getPackageName(), PackageManager.GET_META_DATA);
            // Empty when the manifest has no meta-data bundle or the key is absent.
            return info.metaData == null ? "" : info.metaData.getString("UMENG_CHANNEL", "");
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** ConnectivityManager's type of the active network, or -1 when there is none. */
    public static int getNetworkType() {
        ConnectivityManager manager = (ConnectivityManager) App.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A network that exists but is not connected also yields -1; otherwise the result is a
        // type constant such as ConnectivityManager.TYPE_WIFI.
        return info == null || !info.isConnected() ? -1 : info.getType();
    }

    public static String getOsVersion() {
        // The user-visible release string, not the API level.
        return Build.VERSION.RELEASE;
    }
}

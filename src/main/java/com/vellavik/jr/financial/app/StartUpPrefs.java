/*
 * Wraps the private start_up preferences file; writes use apply(), which returns before the data
 * reaches disk.
 */
package com.vellavik.jr.financial.app;

import android.content.Context;
import android.content.SharedPreferences;

/** What the start needs: whether the guide was shown, and the launch ad saved for the next start. */
public class StartUpPrefs {

    private final SharedPreferences prefs;

    public StartUpPrefs(Context context) {
        prefs = context.getSharedPreferences("start_up", Context.MODE_PRIVATE);
    }

    public boolean isFirstStart() {
        // Defaults to true, so a fresh install or cleared data counts as a first start.
        return prefs.getBoolean("first_start", true);
    }

    public void setGuideShown() {
        prefs.edit().putBoolean("first_start", false).apply();
    }

    /** The ad's image URL, whose image Glide has cached, and the page it opens. */
    public void saveAdvertising(String img, String url) {
        // Both values go in one edit, so they are saved together.
        prefs.edit().putString("ad_img", img).putString("ad_url", url).apply();
    }

    public String getAdvertisingImg() {
        // Empty when no ad is saved, and LaunchActivity then goes straight to the main screen.
        return prefs.getString("ad_img", "");
    }

    public String getAdvertisingUrl() {
        return prefs.getString("ad_url", "");
    }
}

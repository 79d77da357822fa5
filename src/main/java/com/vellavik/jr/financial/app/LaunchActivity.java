/*
 * Picks the first screen from StartUpPrefs: a first start marks the guide shown and opens
 * NavigationActivity, no saved ad image opens MainActivity, and otherwise Glide fetches the ad
 * image file and the outcome picks AdvertisingActivity or MainActivity. Each branch finishes this
 * activity, so back never returns to it.
 */
package com.vellavik.jr.financial.app;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.vellavik.jr.financial.app.main.MainActivity;
import com.vellavik.jr.financial.login.AdvertisingActivity;
import com.vellavik.jr.financial.util.StringUtils;

import java.io.File;

/**
 * The launcher: the guide on the first start, then the saved launch ad (its image from Glide's
 * cache), else the main screen.
 */
public class LaunchActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartUpPrefs prefs = new StartUpPrefs(this);
        if (prefs.isFirstStart()) {
            // Marked before the guide opens, so the guide shows once even if that start is
            // interrupted.
            prefs.setGuideShown();
            startActivity(new android.content.Intent(this, NavigationActivity.class));
            finish();
        } else if (StringUtils.isBlank(prefs.getAdvertisingImg())) {
            startActivity(MainActivity.newIntent(this, 0));
            finish();
        } else {
            // Uses the application context, so the download is not tied to this activity, which
            // stays open until a callback fires.
            Glide.with(getApplicationContext()).load(prefs.getAdvertisingImg()).downloadOnly(new SimpleTarget<File>() {
                @Override
                public void onResourceReady(File file, GlideAnimation<? super File> animation) {
                    // Passes the local path of the downloaded file rather than the URL.
                    startActivity(AdvertisingActivity.getStartIntent(LaunchActivity.this, file.getPath()));
                    finish();
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    // A failed image load falls back to the main screen instead of leaving the
                    // launcher open.
                    startActivity(MainActivity.newIntent(LaunchActivity.this, 0));
                    finish();
                }
            });
        }
    }
}

/*
 * A single instance that reads the current display width and height in pixels from the
 * application's resources.
 */
package com.vellavik.jr.financial.util;

import android.util.DisplayMetrics;

import com.vellavik.jr.financial.App;

/** The screen's size in pixels. */
public class ScreenUtils {

    private static final ScreenUtils INSTANCE = new ScreenUtils();

    public static ScreenUtils getInstance() {
        return INSTANCE;
    }

    private DisplayMetrics metrics() {
        // Read anew on each call and not cached, so App.getInstance() must already be set before
        // either getter is used.
        return App.getInstance().getResources().getDisplayMetrics();
    }

    public int getScreenWidth() {
        return metrics().widthPixels;
    }

    public int getHeight() {
        return metrics().heightPixels;
    }
}

/*
 * Application subclass that publishes itself in a static field during onCreate and builds one
 * analytics tracker for the process.
 */
package com.vellavik.jr.financial;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

/**
 * The application. Screens reach the app context, its preferences (util/PrefsStore) and the
 * analytics tracker through getInstance().
 */
public class App extends Application {

    /**
     * Null until onCreate runs, so helpers calling getInstance earlier get null.
     */
    private static App instance;

    private Tracker tracker;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Built once from the ga_tracking_id string resource; getTracker always returns this
        // instance.
        tracker = GoogleAnalytics.getInstance(this).newTracker(getString(R.string.ga_tracking_id));
    }

    public Tracker getTracker() {
        return tracker;
    }
}

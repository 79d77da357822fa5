package com.mob;

import android.content.Context;

/**
 * Stand-in for MobSDK, ShareSDK's core (not served): there is no outside platform to set up, so
 * init has nothing to do.
 */
public class MobSDK {

    public static void init(Context context) {
    }
}

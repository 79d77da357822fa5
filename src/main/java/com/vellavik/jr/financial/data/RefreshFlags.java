/*
 * Keeps one shared map of named boolean flags, built when getInstance first loads the holder
 * class.
 */
package com.vellavik.jr.financial.data;

import java.util.HashMap;

public class RefreshFlags {

    /** 刷新标志 */
    private HashMap<String, Boolean> flags;

    private RefreshFlags() {
        flags = new HashMap<>();
        // The "refresh" key starts out false.
        flags.put("refresh", false);
    }

    private static class RefreshFlagsHolder {
        private static RefreshFlags INSTANCE = new RefreshFlags();
    }

    public static RefreshFlags getInstance() {
        return RefreshFlagsHolder.INSTANCE;
    }

    public HashMap<String, Boolean> getFlags() {
        // Returns the live map itself, so any change is seen by every caller.
        return flags;
    }

}

/*
 * Wraps one named private SharedPreferences file, opened through the App instance; each put
 * commits on its own with apply.
 */
package com.vellavik.jr.financial.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.vellavik.jr.financial.App;

public class PrefsStore {

    private SharedPreferences prefs;

    private PrefsStore() {
    }

    /**
     * Each call builds a new wrapper. Wrappers opened with the same name share one file, so a
     * value written through one is read by the other.
     */
    public static PrefsStore open(String name) {
        PrefsStore s = new PrefsStore();
        s.prefs = App.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE);
        return s;
    }

    public void putInt(String key, int value) {
        // apply updates the in-memory values at once and writes them to disk in the background.
        prefs.edit().putInt(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }
}

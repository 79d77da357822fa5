/*
 * Process-wide store of per-key popup switches in a preferences file, reached through getInstance;
 * the holder class creates it on first use.
 */
package com.vellavik.jr.financial.app;

import com.vellavik.jr.financial.util.PrefsStore;

public class PopupConfig {

    private PrefsStore settings;

    private PopupConfig() {
        settings = PrefsStore.open("config_popup_setting");
    }

    public boolean isEnabled(String key) {
        // Keys never set read as enabled, so a popup stays on until disable is called.
        return this.settings.getBoolean(key, true);
    }

    public void disable(String key) {
        settings.putBoolean(key,false);
    }

    public boolean isSet(String key) {
        return this.settings.contains(key);
    }

    /**
     * Writes the key as its own value, so isSet returns true afterwards.
     */
    public void store(String key) {
        this.settings.putString(key,key);
    }

    public static PopupConfig getInstance() {
        return SingletonHolder.INSTANCE;
    }
    private static class SingletonHolder {
        private static final PopupConfig INSTANCE = new PopupConfig();
    }


}

/*
 * Lazily created singleton over the icon_config PrefsStore; it stores the raw JSON string and
 * parses it with fastjson on every read.
 */
package com.vellavik.jr.financial.app;

import com.alibaba.fastjson.JSON;
import com.vellavik.jr.financial.model.ConfigListInfo;
import com.vellavik.jr.financial.util.PrefsStore;

/** The last menu config from app/menus (footer bar and Me tab items), kept as JSON. */
public class IconConfig {

    private PrefsStore prefs;

    private IconConfig() {
        prefs = PrefsStore.open("icon_config");
    }

    public static IconConfig getInstance() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        /**
         * The holder class delays creation until the first getInstance, and class loading makes it
         * exactly once.
         */
        private static final IconConfig INSTANCE = new IconConfig();
    }

    /** Null until a config was saved. */
    public ConfigListInfo getIconInfo() {
        return JSON.parseObject(prefs.getString("icon_info", ""), ConfigListInfo.class);
    }

    /**
     * Stored as given; malformed JSON fails only when getIconInfo parses it.
     */
    public void saveIconInfo(String json) {
        prefs.putString("icon_info", json);
    }
}

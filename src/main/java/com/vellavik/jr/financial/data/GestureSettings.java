/*
 * Singleton that packs the gesture and fingerprint lock values into a request map and sends them
 * through ApiClient.setSecurity, but only while UserSession reports a login.
 */
package com.vellavik.jr.financial.data;

import java.util.HashMap;

import com.vellavik.jr.financial.net.ResultCallback;

public class GestureSettings {
    /** 安全设置请求参数 */
    private HashMap<String, String> settings;

    private GestureSettings() {
        settings = new HashMap<>();
    }

    private static class GestureSettingsHolder {
        /**
         * The holder class is loaded on the first getInstance call, so the single instance is
         * created lazily under the JVM's class-initialisation lock.
         */
        private static GestureSettings INSTANCE = new GestureSettings();
    }

    public static GestureSettings getInstance() {
        return GestureSettingsHolder.INSTANCE;
    }

    /**
     * 保存密码，指纹设置到后台
     */
    public void saveLockSettings(String gesturePwd, String fingerPrintPwd) {
        if (!UserSession.isLoggedIn()) return;
        // The one shared map is cleared on every call, so keys from an earlier call never carry
        // over; "facial" is always sent as "off".
        settings.clear();
        settings.put("gesture", gesturePwd);
        settings.put("facial", "off");
        settings.put("fingerprint", fingerPrintPwd);
        ApiClient.getInstance().setSecurity(new ResultCallback<String>() {
                    @Override
                    protected void onSuccess(String s) {
                    }
                },
                settings);
    }

}

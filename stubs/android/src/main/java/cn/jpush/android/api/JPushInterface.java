package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the JPush client (not served; the push service cannot be had). The registration id
 * of this install is made once and kept in the app's preferences. Pushes reach the app's receiver
 * as broadcasts (actions cn.jpush.android.intent.*, extras cn.jpush.android.*), which a test or a
 * try sends as the service would.
 */
public class JPushInterface {

    /**
     * Never empty here, whereas JPush's server-given id is empty until registration succeeds.
     */
    public static String getRegistrationID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("jpush", Context.MODE_PRIVATE);
        String id = prefs.getString("registration_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("registration_id", id).apply();
        }
        return id;
    }
}

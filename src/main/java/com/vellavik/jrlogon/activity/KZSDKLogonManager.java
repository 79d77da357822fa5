/*
 * Keeps the sign-in module's shared state in static fields: the server address, the game id, the
 * saved-login store, the result listener, and the current user name and token id. init must run
 * before getCore returns anything but null. debugUrl must be set before setEnvironment, which
 * computes baseUrl from it when called. Results reach the listener through onLogonResult on the
 * single instance returned by getInstance.
 */
package com.vellavik.jrlogon.activity;

import android.content.Context;

import com.vellavik.jrlogon.api.LogonClient;
import com.vellavik.jrlogon.util.SdkCore;

/**
 * The KZ account sign-in: the server's address and game id, the saved login (SdkCore), and the
 * listener that gets the token of a sign-in. The sign-in screen keeps the typed user name and
 * the server's token_id here while it runs.
 */
public class KZSDKLogonManager {

    private static final KZSDKLogonManager instance = new KZSDKLogonManager();

    /**
     * null until setEnvironment runs.
     */
    public static String baseUrl;
    public static String gameId = "kzjr";
    /** An address that replaces both environments' (a debug setting), or null. */
    public static String debugUrl;

    private static SdkCore core;
    private static KZSDKLogonActivity.LogonListener listener;
    private static String username;
    private static String tokenId;

    public static KZSDKLogonManager getInstance() {
        return instance;
    }

    public static SdkCore getCore() {
        return core;
    }

    /** true for the release server, false for the test server. */
    public static void setEnvironment(boolean release) {
        // A set debugUrl takes priority over the release flag. Changing it later has no effect
        // until setEnvironment is called again.
        baseUrl = debugUrl != null ? debugUrl
                : release ? "https://account.kz-logon.example/" : "https://test.kz-logon.example/";
    }

    public static void setListener(KZSDKLogonActivity.LogonListener logonListener) {
        listener = logonListener;
    }

    public static void init(Context context) {
        // The application context is kept, not the caller's, because core lives in a static field
        // for the life of the process and would otherwise hold on to a screen.
        core = new SdkCore(context.getApplicationContext(), "logon");
        LogonClient.init(context.getApplicationContext());
    }

    public static String getUsername() {
        return username;
    }

    public static void setUsername(String value) {
        username = value;
    }

    public static String getTokenId() {
        return tokenId;
    }

    public static void setTokenId(String value) {
        tokenId = value;
    }

    public void onLogonResult(String tokenId, String username) {
        // With no listener set, the result is dropped.
        if (listener != null) {
            listener.onLogonResult(tokenId, username);
        }
    }
}

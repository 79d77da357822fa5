/*
 * Common base for the app's activities. The first onCreate in the process runs initOnce, which
 * reads the "debug.config" prefs to choose the API base URL and the KZ sign-in address. Every
 * activity gets a status bar colour. onResume and onPause report to analytics, and onResume also
 * refreshes the pattern-lock pause time. Each options menu gains a "debug" entry that opens
 * DebugDialog.
 */
package com.vellavik.jr.financial.base;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Menu;
import android.view.MenuItem;

import com.jaeger.library.StatusBarUtil;
import com.vellavik.jr.financial.R;
import com.vellavik.jr.financial.data.ApiClient;
import com.vellavik.jr.financial.debug.DebugDialog;
import com.vellavik.jr.financial.patternlock.PatternLockManager;
import com.vellavik.jr.financial.util.PrefsStore;
import com.vellavik.jrlogon.activity.KZSDKLogonManager;

public abstract class BaseActivity extends com.vellavik.jr.base.app.BaseActivity {

    /**
     * Because the field is static, initOnce runs once per process. A restarted process reads the
     * debug settings again.
     */
    private static boolean sInitialized = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!sInitialized) {
            sInitialized = true;
            initOnce();
        }
        // Light status bar icons are only supported from M. Newer devices get a white bar in light
        // mode, and older ones a black bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.white), 0);
            StatusBarUtil.setLightMode(this);
        } else {
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.color_000000), 0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every resume of any subclass.
        PatternLockManager.updatePauseTime();
        com.umeng.analytics.MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    /**
     * 首次创建 Activity 时执行一次
     */
    private void initOnce() {
        // The API address chosen in the debug settings (DebugDialog), kept by mode.
        PrefsStore debugConfig = PrefsStore.open("debug.config");
        // The array index equals the stored mode. Slot 0 keeps the client's default URL, and slot
        // 3 is the custom URL saved under "sp_api".
        String[] apiUrls = {null, "http://203.0.113.10:9300", "https://api.wealth.example",
                debugConfig.getString("sp_api", null)};
        int mode = debugConfig.getInt("sp_api_mode", 0);
        // An out-of-range mode or a null slot leaves the base URL unchanged. For example, mode 3
        // with no "sp_api" stored gives null and is skipped.
        if (mode > 0 && mode < apiUrls.length && apiUrls[mode] != null) {
            ApiClient.getInstance();
            ApiClient.setBaseUrl(apiUrls[mode]);
        }
        // The KZ sign-in server's address, when one is set.
        KZSDKLogonManager.debugUrl = debugConfig.getString("sp_kz_api", null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds a "debug" entry to every activity's menu.
        menu.add("debug");
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean done = false;
        // The entry is matched by its title text, so it must equal the string added in
        // onCreateOptionsMenu.
        if (item.getTitle().equals("debug")) {
            new DebugDialog().show(getSupportFragmentManager(), "debug");
            done = true;
        } else {
            done = super.onOptionsItemSelected(item);
        }
        return done;
    }

}

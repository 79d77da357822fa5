package com.vellavik.jr.financial.base;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Menu;
import android.view.MenuItem;

import com.jaeger.library.StatusBarUtil;
import com.vellavik.jr.financial.R;
import com.vellavik.jr.financial.debug.DebugDialog;
import com.vellavik.jr.financial.patternlock.PatternLockManager;

public abstract class BaseActivity extends com.vellavik.jr.base.app.BaseActivity {

    private static boolean sInitialized = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!sInitialized) {
            sInitialized = true;
            initOnce();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.a(this, ContextCompat.getColor(this, R.color.white), 0);
            StatusBarUtil.a(this);
        } else {
            StatusBarUtil.a(this, ContextCompat.getColor(this, R.color.color_000000), 0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        PatternLockManager.updatePauseTime();
        com.umeng.a.c.b(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.a.c.a(this);
    }

    /**
     * 首次创建 Activity 时执行一次
     */
    private void initOnce() {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean done = false;
        if (item.getTitle().equals("debug")) {
            new DebugDialog().show(e(), "debug");
            done = true;
        } else {
            done = super.onOptionsItemSelected(item);
        }
        return done;
    }

}

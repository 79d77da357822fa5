/*
 * Drops clicks that come within one second of the last accepted click, and passes the rest to the
 * subclass's onDebouncedClick.
 */
package com.vellavik.jrlogon.util;

import android.view.View;

import java.util.Calendar;

public abstract class SafeClickListener implements View.OnClickListener {
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long nowTime = Calendar.getInstance().getTimeInMillis();
        // Timing runs from the last accepted click, so of clicks at 0, 600 and 1200 ms only the
        // first and third pass. Since lastClickTime starts at 0, the first click always passes.
        // State is kept per instance, so views sharing one listener are debounced together.
        if (nowTime - lastClickTime > 1000) {
            lastClickTime = nowTime;
            onDebouncedClick(v);
        }
    }

    protected abstract void onDebouncedClick(View view);
}

/*
 * Shared base for the pattern screens: onCreate inflates the pattern-lock layout and binds the
 * message text, pattern view and two-button bar to protected fields for subclasses. A single
 * runnable clears the drawn pattern. scheduleClearPattern posts it on the pattern view after 2000
 * ms, first removing any pending post so only one clear is queued at a time.
 */
package com.vellavik.jr.financial.patternlock;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellavik.jr.financial.R;
import com.vellavik.jr.financial.base.BaseActivity;

/**
 * 只是交互界面布局的基类
 */
public class BasePatternActivity extends BaseActivity {

    protected TextView messageText;
    protected PatternView patternView;
    protected LinearLayout buttonContainer;
    protected Button leftButton;
    protected Button rightButton;

    /**
     * Posted and removed by identity, so the same instance must be used for both calls.
     */
    private final Runnable clearRunnable = new Runnable() {
        public void run() {
            patternView.clearPattern();
        }
    };

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_set_pattern_lock);

        messageText = (TextView) findViewById(R.id.pl_message_text);
        patternView = (PatternView) findViewById(R.id.pl_pattern);
        buttonContainer = (LinearLayout) findViewById(R.id.pl_button_container);
        leftButton = (Button) findViewById(R.id.pl_left_button);
        rightButton = (Button) findViewById(R.id.pl_right_button);
    }


    // 移除定时
    protected void cancelScheduledClear() {
        patternView.removeCallbacks(clearRunnable);
    }

    //  延迟2s清除
    protected void scheduleClearPattern() {
        cancelScheduledClear();
        patternView.postDelayed(clearRunnable, 2000);
    }
}

/*
 * Asks the user to redraw the stored unlock pattern and reports the outcome as an activity result.
 * Drawn patterns arrive through the PatternView listener callbacks, and onPatternDetected compares
 * them with PatternLockManager. A match finishes with RESULT_OK; a miss shows the wrong state,
 * schedules a 2-second clear and counts the failure. The type_check extra marks a mandatory check,
 * which removes the title bar icon, disables the cancel button and swallows the back key. Five
 * failures, or tapping forgot, log the user out and restart through UserSession.
 */
package com.vellavik.jr.financial.patternlock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellavik.jr.financial.R;
import com.vellavik.jr.financial.data.UserSession;
import com.vellavik.jr.financial.view.TitleBar;

import java.util.List;

public class ConfirmPatternActivity extends BasePatternActivity implements PatternView.OnPatternListener {

    protected TextView confirmMessage;
    protected PatternView confirmPattern;
    protected LinearLayout confirmButtonBar;
    protected Button cancelButton;
    protected Button forgotButton;

    protected int numFailedAttempts;
    private boolean typeCheck;

    private final Runnable clearPatternTask = new Runnable() {
        public void run() {
            confirmPattern.clearPattern();
        }
    };


    /**
     * The boolean extra is read back in onCreate; true makes the check impossible to dismiss.
     */
    public static Intent createIntent(Activity activity, boolean typeCheck) {
        Intent intent = new Intent(activity, ConfirmPatternActivity.class);
        intent.putExtra("type_check", typeCheck);
        return intent;
    }

    /**
     * Without the extra, onCreate reads false, so the screen can be dismissed and asks for the old
     * pattern.
     */
    public static Intent createIntent(Activity activity) {
        Intent intent = new Intent(activity, ConfirmPatternActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Replaces the layout that the base onCreate just set, so the fields bound below, not the
        // inherited ones, point at the visible views.
        setContentView(R.layout.activity_confirm_pattern_lock);

        confirmMessage = (TextView) findViewById(R.id.pl_message_text);
        confirmPattern = (PatternView) findViewById(R.id.pl_pattern);
        confirmButtonBar = (LinearLayout) findViewById(R.id.pl_button_container);
        cancelButton = (Button) findViewById(R.id.pl_left_button);
        forgotButton = (Button) findViewById(R.id.pl_right_button);


        confirmMessage.setText(R.string.pl_draw_pattern_to_unlock);

        confirmPattern.setInStealthMode(isStealthMode());


        confirmPattern.setOnPatternListener(this);

        cancelButton.setText(R.string.pl_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onCancelClicked();
            }
        });

        forgotButton.setText(R.string.pl_forgot_pattern);
        forgotButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onForgotClicked();
            }
        });

        AccessibilityUtils.announce(confirmMessage, confirmMessage.getText());

        // The failure count survives recreation such as rotation; without restoring it, recreating
        // the screen would restart the five-attempt limit.
        if (savedInstanceState == null) {
            numFailedAttempts = 0;
        } else {
            numFailedAttempts = savedInstanceState.getInt("num_failed_attempts");
        }

        typeCheck = getIntent().getBooleanExtra("type_check", false);

        if (typeCheck) {
            TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
            titleBar.setNavigationIcon(null);
            cancelButton.setEnabled(false);
        } else {
            confirmMessage.setText("请验证您的旧手势密码");
        }
    }

    /**
     * Overridden so the delayed clear is posted to and removed from confirmPattern, the view in
     * the current layout, rather than the inherited patternView.
     */
    @Override
    protected void cancelScheduledClear() {
        confirmPattern.removeCallbacks(clearPatternTask);
    }

    @Override
    protected void scheduleClearPattern() {
        cancelScheduledClear();
        confirmPattern.postDelayed(clearPatternTask, 2000);
    }

    protected boolean isStealthMode() {
        return false;
    }

    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("num_failed_attempts", numFailedAttempts);
    }

    @Override
    public void onPatternStart() {
        // A new drawing cancels a pending clear from an earlier wrong attempt and resets the
        // display to the normal state, so that clear cannot wipe the new pattern mid-stroke.
        cancelScheduledClear();
        confirmPattern.setDisplayMode(PatternView.DisplayMode.Correct);
    }

    public void onPatternCellAdded(List<PatternView.PatternCell> pattern) {
    }

    @Override
    public void onPatternDetected(List<PatternView.PatternCell> pattern) {
        if (PatternLockManager.getInstance().matchesPattern(pattern)) {
            onUnlockSucceeded();
        } else {
            confirmMessage.setText(R.string.pl_wrong_pattern);
            confirmPattern.setDisplayMode(PatternView.DisplayMode.Wrong);
            scheduleClearPattern();

            AccessibilityUtils.announce(confirmMessage, confirmMessage.getText());

            onAttemptFailed();
        }
    }

    @Override
    public void onPatternCleared() {
        cancelScheduledClear();
    }

    protected void onUnlockSucceeded() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so a mandatory check cannot be left without
        // unlocking.
        if (keyCode == KeyEvent.KEYCODE_BACK && typeCheck) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    protected void onAttemptFailed() {
        numFailedAttempts++;

        // For example, the fifth wrong pattern raises the count to 5 and logs the user out.
        if (numFailedAttempts >= 5) {
            //退出登录
            UserSession.logoutAndRestart(this);
            finish();
        }
    }

    protected void onCancelClicked() {
        setResult(RESULT_CANCELED);
        finish();
    }

    protected void onForgotClicked() {
        // Result code 1 differs from RESULT_OK and RESULT_CANCELED, so the caller can tell a
        // forgotten pattern apart; the stored pattern is cleared before logging out.
        setResult(1);
        PatternLockManager.getInstance().clearPattern();
        UserSession.logoutAndRestart(this);
        finish();
    }
}

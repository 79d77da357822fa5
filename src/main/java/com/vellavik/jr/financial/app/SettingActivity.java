/*
 * Builds the settings screen from PatternLockManager and UserSession state, setting each switch
 * before attaching its listener so the initial value fires no change. The gesture switch turns on
 * only through SetPatternActivity: the listener reverts the check, starts that activity with
 * REQ_SET_PATTERN, and onActivityResult checks the switch after RESULT_OK. Logout unbinds the push
 * registration id through ApiClient and ends the session whatever the server answers.
 */
package com.vellavik.jr.financial.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import cn.jpush.android.api.JPushInterface;

import com.vellavik.jr.financial.R;
import com.vellavik.jr.financial.base.BaseActivity;
import com.vellavik.jr.financial.data.ApiClient;
import com.vellavik.jr.financial.data.UserSession;
import com.vellavik.jr.financial.model.Result;
import com.vellavik.jr.financial.net.ResultCallback;
import com.vellavik.jr.financial.patternlock.PatternLockManager;
import com.vellavik.jr.financial.patternlock.SetPatternActivity;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

/**
 * Settings: the gesture lock and, where the device has one, the fingerprint unlock on or off,
 * and logging out.
 */
public class SettingActivity extends BaseActivity {

    private static final int REQ_SET_PATTERN = 1;

    /**
     * Kept as a field so onActivityResult can check it once a pattern is set.
     */
    private CompoundButton gestureSwitch;

    public static Intent createIntent(Context context) {
        return new Intent(context, SettingActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        PatternLockManager lock = PatternLockManager.getInstance();
        gestureSwitch = (CompoundButton) findViewById(R.id.switch_gesture);
        // Set before the listener exists, so showing a saved pattern neither clears it nor starts
        // anything.
        gestureSwitch.setChecked(lock.hasPattern());
        gestureSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                if (!checked) {
                    // Turning the switch off drops the saved pattern at once.
                    PatternLockManager.getInstance().clearPattern();
                } else if (!PatternLockManager.getInstance().hasPattern()) {
                    // On only once a pattern is set.
                    button.setChecked(false);
                    // The revert above fires this listener again with false, which calls
                    // clearPattern while no pattern exists.
                    startActivityForResult(SetPatternActivity.createIntent(SettingActivity.this), REQ_SET_PATTERN);
                }
            }
        });

        CompoundButton fingerprintSwitch = (CompoundButton) findViewById(R.id.switch_fingerprint);
        // The row is hidden on devices without fingerprint support, but the switch still loads its
        // saved state.
        findViewById(R.id.layout_fingerprint).setVisibility(lock.isFingerprintAvailable(this) ? View.VISIBLE : View.GONE);
        fingerprintSwitch.setChecked(lock.isFingerprintEnabled());
        fingerprintSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                // Each change is saved at once, with no confirmation step.
                PatternLockManager.getInstance().setFingerprintEnabled(checked);
            }
        });

        View logout = findViewById(R.id.btn_logout);
        // Hidden for signed-out users, so logout only runs with a session.
        logout.setVisibility(UserSession.isLoggedIn() ? View.VISIBLE : View.GONE);
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logout();
            }
        });
    }

    /** Unbinds this device's push id from the account (login/exit), then ends the session. */
    private void logout() {
        // The loading indicator stays up until finishLogout hides it on either outcome.
        showLoading("");
        Map<String, String> params = new HashMap<>();
        // The registration id of this install tells the server which push binding to drop.
        params.put("appPushId", JPushInterface.getRegistrationID(this));
        ApiClient.getInstance().unBindJPush(params).enqueue(new ResultCallback<String>() {
            @Override
            protected void onSuccess(String s) {
                finishLogout();
            }

            @Override
            protected void onError(Response<Result<String>> response, Throwable e) {
                // After the callback's own error handling the session is still ended, so a failed
                // unbind never blocks logging out.
                super.onError(response, e);
                finishLogout();
            }
        });
    }

    private void finishLogout() {
        // Hides loading before UserSession restarts, then closes this screen.
        hideLoading();
        UserSession.logoutAndRestart(this);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_SET_PATTERN && resultCode == RESULT_OK) {
            // The listener then starts nothing as long as hasPattern() is true; any other result
            // leaves the switch off.
            gestureSwitch.setChecked(true);
        }
    }
}

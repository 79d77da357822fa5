/*
 * Chooses which unlock screen to launch for an activity result: fingerprint confirmation when
 * enabled, otherwise the pattern screen when a pattern exists, both in mandatory mode, or null
 * when no lock is configured.
 */
package com.vellavik.jr.financial.patternlock;

import android.content.Intent;

import com.vellavik.jr.base.app.ActivityResultRequest;
import com.vellavik.jr.base.app.BaseActivity;
import com.vellavik.jr.financial.fingerprint.ConfirmFingerprintActivity;

public class UnlockIntentHelper extends ActivityResultRequest{

    @Override
    protected Intent createIntent(BaseActivity activity) {

        PatternLockManager manager=PatternLockManager.getInstance();
        if(manager.isFingerprintEnabled()){
            return ConfirmFingerprintActivity.newIntent(activity,true);

        }else if (manager.hasPattern()){
            return ConfirmPatternActivity.createIntent(activity,true);

        }else
            return null;

    }
}

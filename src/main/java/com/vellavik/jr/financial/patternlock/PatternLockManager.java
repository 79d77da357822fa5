/*
 * Holds the current user's lock settings (stored pattern, fingerprint flag and do-not-remind flag)
 * in the pattern_lock preference store. Keys are prefixed with the user's mobile number, so each
 * account keeps its own values. getInstance builds a fresh manager and reloads these values on
 * every call. Each setter writes its preference and mirrors the on/off state to GestureSettings.
 * Static pause-time methods decide when returning to the app needs an unlock, and promptEnableLock
 * offers lock setup before opening the main screen.
 */
package com.vellavik.jr.financial.patternlock;

import android.Manifest;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;

import com.vellavik.jr.financial.app.SettingActivity;
import com.vellavik.jr.financial.app.main.MainActivity;
import com.vellavik.jr.financial.data.GestureSettings;
import com.vellavik.jr.financial.data.UserSession;
import com.vellavik.jr.financial.util.PrefsStore;

import java.util.List;

public class PatternLockManager {

    /**
     * Shared across all instances; it starts at 0, so the first isLockRequired check for a
     * logged-in user with a lock sees more than five minutes elapsed.
     */
    private static long lastPauseTime = 0;   //定义lock的锁定时间
    private PrefsStore prefs;

    private List<PatternView.PatternCell> pattern;
    private boolean fingerprintEnabled;
    private boolean noRemind;

    private PatternLockManager() {

    }

    public static PatternLockManager getInstance() {
        PatternLockManager manager = new PatternLockManager();
        manager.prefs = PrefsStore.open("pattern_lock");
        // A failure while loading is only printed; the fields then keep their defaults (null
        // pattern, both flags false), which reads as no lock configured.
        try {

            // A missing key returns the empty string, which decodes to an empty list, so
            // hasPattern is false.
            manager.pattern = PatternCodec.fromEncodedString(
                    manager.prefs.getString(UserSession.getInstance().getMobile() + "_pattern", ""));
            manager.fingerprintEnabled =
                    manager.prefs.getBoolean(UserSession.getInstance().getMobile() + "_fingerprint", false);
            manager.noRemind=manager.prefs.getBoolean(UserSession.getInstance().getMobile()+"_NO_REMIND",false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return manager;
    }

    //判断是否需要重新验证，手势密码和指纹密码
    public static boolean isLockRequired() {
        // True only when logged in, more than 300000 ms (five minutes) have passed since
        // lastPauseTime, and at least one lock method is set; each getInstance call here reloads
        // the preferences.
        return UserSession.isLoggedIn()
                && System.currentTimeMillis() - lastPauseTime > 5 * 60 * 1000
                && (getInstance().isFingerprintEnabled() || getInstance().hasPattern());
    }

    //暂停锁定时间5分钟
    public static void updatePauseTime() {
        // Once a lock is already due, the old timestamp is kept, so pausing again cannot postpone
        // a pending lock.
        if (isLockRequired()) {
            return;
        }

        lastPauseTime = System.currentTimeMillis();   //得到系统时间
    }

    /**
     * Unlike updatePauseTime, this always restarts the five-minute window, even when a lock is
     * due.
     */
    public static void resetPauseTime() {
        lastPauseTime = System.currentTimeMillis();   //得到系统时间
    }

    public boolean hasPattern() {
        return pattern != null && pattern.size() > 0;
    }

    public void savePattern(List<PatternView.PatternCell> pattern) {
        this.pattern = pattern;
        persistPattern();
        GestureSettings.getInstance().saveLockSettings("on", isFingerprintEnabled() ? "on" : "off");
    }

    public void clearPattern() {
        this.pattern = null;
        // Writing the empty string instead of removing the key still makes the next load decode an
        // empty list.
        prefs.putString(UserSession.getInstance().getMobile() + "_pattern", "");
        GestureSettings.getInstance().saveLockSettings("off", isFingerprintEnabled() ? "on" : "off");
    }

    public boolean matchesPattern(List<PatternView.PatternCell> pattern) {
        // The drawn list is compared element by element with the stored one; with no stored
        // pattern the comparison is against null and yields false.
        return pattern.equals(this.pattern);
    }

    private void persistPattern() {
        prefs.putString(UserSession.getInstance().getMobile() + "_pattern", PatternCodec.toEncodedString(pattern));
    }

    public boolean isFingerprintEnabled() {
        return fingerprintEnabled;
    }

    public void setFingerprintEnabled(boolean fingerprintEnabled) {
        this.fingerprintEnabled = fingerprintEnabled;
        prefs.putBoolean(UserSession.getInstance().getMobile() + "_fingerprint", fingerprintEnabled);
        GestureSettings.getInstance().saveLockSettings(hasPattern() ? "on" : "off", fingerprintEnabled ? "on" : "off");
    }

    public boolean isNoRemind(){return noRemind;}

    public void setNoRemind(boolean noRemind){
        this.noRemind=noRemind;
        prefs.putBoolean(UserSession.getInstance().getMobile()+"_NO_REMIND",noRemind);
    }


    //检测指纹库和硬件
    public boolean isFingerprintAvailable(Context context) {
        boolean isAvailable = false;
        try {
            // Below Android M this returns false, as does a missing USE_FINGERPRINT permission;
            // any exception from the system services is swallowed and also gives false.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT)
                        != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
                FingerprintManager fmManager = context.getSystemService(FingerprintManager.class);
                KeyguardManager kgManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
                // All three must hold: fingerprint hardware present, a secure lock screen, and at
                // least one enrolled fingerprint.
                isAvailable = fmManager.isHardwareDetected()
                        && kgManager.isKeyguardSecure()
                        && fmManager.hasEnrolledFingerprints();
            }
        } catch (Exception e) {
        }
        return isAvailable;
    }

    // 设置手势或者指纹密码
    public void promptEnableLock(final Activity activity) {
        // Syncs GestureSettings with the stored state before deciding, so it matches the current
        // account even when no dialog appears.
        GestureSettings.getInstance().saveLockSettings(hasPattern() ? "on" : "off", isFingerprintEnabled() ? "on" : "off");
        if (!isFingerprintEnabled() && !hasPattern() && (!isNoRemind())) {
            String message = isFingerprintAvailable(activity) ? "监测到指纹设备，去设置指纹快捷登录方式" : "去设置手势快捷登录方式";
            // Not cancelable, so the user must pick one of the three buttons. Each opens the main
            // screen, and the confirm button also opens settings on top of it so going back lands
            // on the main screen.
            new AlertDialog.Builder(activity)
                    .setMessage(message)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //需要跳转到手势设置界面，但同时要设置返回键回到主界面
                            activity.startActivity(MainActivity.newIntent(activity, 0));
                            activity.startActivity(SettingActivity.createIntent(activity));

                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            activity.startActivity(MainActivity.newIntent(activity, 0));
                        }
                    }).
                    setNeutralButton("不再提醒",new  DialogInterface.OnClickListener(){
                        // Persisting noRemind makes the check above skip this dialog for the
                        // account from then on.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //不再提醒，保存设置
                            setNoRemind(true);
                            activity.startActivity(MainActivity.newIntent(activity, 0));
                        }
                    })
                    .setCancelable(false)
                    .show();
        } else {
            activity.startActivity(MainActivity.newIntent(activity, 0));

        }
    }

}

/*
 * Tests the settings switches, the gesture lock and the fingerprint unlock. draw sends touch
 * events across a 3x3 PatternView. pauseFor moves PatternLockManager's static lastPauseTime into
 * the past, so the next MainActivity start decides whether to ask for an unlock. The test shows no
 * lock after 4 minutes and a lock after 6. Activity results are delivered by hand with
 * receiveResult, because Robolectric does not return them on its own. The fingerprint tests first
 * set up a key store provider, the permission, a secure keyguard and an enrolled fingerprint.
 */
package com.vellavik.jr.financial.patternlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.KeyguardManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.vellavik.jr.financial.AppTestSupport;
import com.vellavik.jr.financial.R;
import com.vellavik.jr.financial.app.SettingActivity;
import com.vellavik.jr.financial.app.main.MainActivity;
import com.vellavik.jr.financial.data.UserSession;
import com.vellavik.jr.financial.fingerprint.ConfirmFingerprintActivity;
import com.vellavik.jr.financial.login.LoginActivity;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Security;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

/** Settings, the gesture lock and the fingerprint unlock. */
@RunWith(RobolectricTestRunner.class)
public class LockTest extends AppTestSupport {

    /**
     * The cells are the top row, the centre and the bottom-left, numbered row * 3 + column.
     */
    private static final int[] PATTERN = {0, 1, 2, 4, 6};

    /** Drags across the cells (row * 3 + column) of the pattern view. */
    private static void draw(PatternView view, int... cells) {
        // A view that was never laid out has zero width and so a zero cell size. It is given 600
        // by 600 here.
        if (view.getWidth() == 0) {
            view.layout(0, 0, 600, 600);
        }
        // The cell size is a third of the inner width: 600 with no padding gives 200.
        float size = (view.getWidth() - view.getPaddingLeft() - view.getPaddingRight()) / 3f;
        for (int i = 0; i < cells.length; i++) {
            // Each point is the centre of its cell. Cell 4 is column 1, row 1, so x = 200 * 1.5 =
            // 300 and y = 300.
            float x = view.getPaddingLeft() + size * (cells[i] % 3 + 0.5f);
            float y = view.getPaddingTop() + size * (cells[i] / 3 + 0.5f);
            // The first point presses down, the rest drag, and the UP event below ends the
            // gesture.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // Runs the looper work posted by the gesture so its results are visible to the asserts.
        idle();
    }

    private static void setPatternInSettings() {
        SettingActivity settings = start(SettingActivity.createIntent(app()));
        CompoundButton gesture = settings.findViewById(R.id.switch_gesture);
        // The switch stays off until the pattern screen reports back.
        click(gesture);
        assertFalse(gesture.isChecked());
        ShadowActivity.IntentForResult request = shadowOf(settings).getNextStartedActivityForResult();
        SetPatternActivity set = start(request.intent);
        draw(set.patternView, PATTERN);
        // The first drawing only asks for the pattern again; the second, matching drawing finishes
        // the screen.
        assertEquals("请再次绘制手势密码", set.messageText.getText().toString());
        draw(set.patternView, PATTERN);
        assertTrue(set.isFinishing());
        // Passing the set screen's result back to settings is what turns the switch on.
        shadowOf(settings).receiveResult(request.intent, shadowOf(set).getResultCode(), null);
        assertTrue(gesture.isChecked());
    }

    private static void pauseFor(long minutes) throws Exception {
        // Minutes become milliseconds: 6 gives 360000 ms before now.
        setStatic(PatternLockManager.class, "lastPauseTime", System.currentTimeMillis() - minutes * 60 * 1000);
    }

    /**
     * Returns null when MainActivity asked for no unlock screen.
     */
    private ShadowActivity.IntentForResult lockAsked(MainActivity main) {
        return shadowOf(main).getNextStartedActivityForResult();
    }

    @Test
    public void aPatternSetInSettingsUnlocksTheAppAfterThePause() throws Exception {
        loginAs("13800000000");
        setPatternInSettings();
        assertTrue(PatternLockManager.getInstance().hasPattern());
        assertTrue(PatternLockManager.getInstance().matchesPattern(
                PatternCodec.fromBytes(new byte[]{0, 1, 2, 4, 6}, 3)));

        pauseFor(4);
        // After a 4-minute pause no unlock is asked for.
        assertEquals(null, lockAsked(start(MainActivity.newIntent(app(), 0))));

        pauseFor(6);
        MainActivity main = start(MainActivity.newIntent(app(), 0));
        ShadowActivity.IntentForResult unlock = lockAsked(main);
        assertEquals(ConfirmPatternActivity.class.getName(), unlock.intent.getComponent().getClassName());
        ConfirmPatternActivity confirm = start(unlock.intent);
        draw(confirm.confirmPattern, PATTERN);
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());
        // The OK result is handed to MainActivity by hand, after which no lock is required.
        shadowOf(main).receiveResult(unlock.intent, Activity.RESULT_OK, null);
        assertFalse(PatternLockManager.isLockRequired());
    }

    @Test
    public void thePatternIsStoredAsOneByteACellRowTimesWidthPlusColumn() {
        // of(2, 1) gives 2 * 3 + 1 = 7, of(0, 2) gives 2 and of(1, 0) gives 3.
        java.util.List<PatternView.PatternCell> pattern = java.util.Arrays.asList(
                PatternView.PatternCell.of(2, 1), PatternView.PatternCell.of(0, 2), PatternView.PatternCell.of(1, 0));
        org.junit.Assert.assertArrayEquals(new byte[]{7, 2, 3}, PatternCodec.toBytes(pattern, 3));
        // Encoding to a string and back returns the same cells in the same order.
        assertEquals(pattern, PatternCodec.fromEncodedString(PatternCodec.toEncodedString(pattern)));
    }

    @Test
    public void fiveWrongPatternsLogOut() throws Exception {
        loginAs("13800000000");
        PatternLockManager.getInstance().savePattern(PatternCodec.fromBytes(new byte[]{0, 1, 2}, 3));
        ConfirmPatternActivity confirm = start(ConfirmPatternActivity.createIntent(
                start(MainActivity.newIntent(app(), 0)), true));
        for (int i = 0; i < 4; i++) {
            // The bottom row drawn right to left never matches the saved top row.
            draw(confirm.confirmPattern, 8, 7, 6);
        }
        // Four misses only show an error and keep the session.
        assertEquals("手势密码错误", confirm.confirmMessage.getText().toString());
        assertTrue(UserSession.isLoggedIn());
        // The fifth miss logs out, finishes the screen and opens the login screen.
        draw(confirm.confirmPattern, 8, 7, 6);
        assertFalse(UserSession.isLoggedIn());
        assertTrue(confirm.isFinishing());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void forgettingThePatternClearsItAndLogsOut() throws Exception {
        loginAs("13800000000");
        PatternLockManager.getInstance().savePattern(PatternCodec.fromBytes(new byte[]{0, 1, 2}, 3));
        ConfirmPatternActivity confirm = start(ConfirmPatternActivity.createIntent(
                start(MainActivity.newIntent(app(), 0)), true));
        click(confirm.forgotButton);
        // Forgetting gives result code 1, which is not RESULT_OK (-1). Logging in again shows the
        // pattern was deleted, not just bypassed.
        assertEquals(1, shadowOf(confirm).getResultCode());
        assertFalse(UserSession.isLoggedIn());
        loginAs("13800000000");
        assertFalse(PatternLockManager.getInstance().hasPattern());
    }

    @Test
    public void turningTheLockOffInSettings() throws Exception {
        loginAs("13800000000");
        PatternLockManager.getInstance().savePattern(PatternCodec.fromBytes(new byte[]{0, 1, 2}, 3));
        SettingActivity settings = start(SettingActivity.createIntent(app()));
        CompoundButton gesture = settings.findViewById(R.id.switch_gesture);
        assertTrue(gesture.isChecked());
        // Switching off deletes the pattern at once and starts no screen.
        click(gesture);
        assertFalse(PatternLockManager.getInstance().hasPattern());
        assertEquals(null, shadowOf(settings).getNextStartedActivityForResult());
    }

    @Test
    public void loggingOutFromSettings() throws Exception {
        loginAs("13800000000");
        SettingActivity settings = start(SettingActivity.createIntent(app()));
        click(settings.findViewById(R.id.btn_logout));
        waitFor(settings::isFinishing);
        assertFalse(UserSession.isLoggedIn());
        // Logging out starts the login screen first and then the main screen.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    private static ShadowFingerprintManager fingerprints() {
        // Returns the Robolectric shadow behind the system FingerprintManager, through which the
        // tests control hardware, enrolment and results.
        return Shadow.extract(app().getSystemService(FingerprintManager.class));
    }

    /** The device's "AndroidKeyStore", served here by the JDK's PKCS12 key store. */
    private static void installAndroidKeyStore() {
        // Security providers are global to the JVM, so the provider is added only once.
        if (Security.getProvider("AndroidKeyStore") != null) {
            return;
        }
        Provider provider = new Provider("AndroidKeyStore", "1.0", "test key store") {
            {
                // The service overrides newInstance, so the PKCS12 class name is never loaded;
                // each instance comes from the JDK SUN provider's PKCS12 key store.
                putService(new Service(this, "KeyStore", "AndroidKeyStore", "PKCS12", null, null) {
                    @Override
                    public Object newInstance(Object parameter) throws NoSuchAlgorithmException {
                        return Security.getProvider("SUN").getService("KeyStore", "PKCS12").newInstance(parameter);
                    }
                });
            }
        };
        Security.addProvider(provider);
    }

    private ConfirmFingerprintActivity fingerprintUnlock() throws Exception {
        installAndroidKeyStore();
        // With the permission, a secure keyguard, detected hardware and an enrolled fingerprint,
        // settings shows the fingerprint row, as the next assert checks.
        shadowOf(app()).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        shadowOf(app().getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        fingerprints().setIsHardwareDetected(true);
        fingerprints().setHasEnrolledFingerprints(true);
        loginAs("13800000000");
        SettingActivity settings = start(SettingActivity.createIntent(app()));
        assertEquals(android.view.View.VISIBLE, settings.findViewById(R.id.layout_fingerprint).getVisibility());
        click(settings.findViewById(R.id.switch_fingerprint));
        assertTrue(PatternLockManager.getInstance().isFingerprintEnabled());
        // With fingerprints enabled, a 6-minute pause makes MainActivity ask for the fingerprint
        // screen instead of the pattern.
        pauseFor(6);
        MainActivity main = start(MainActivity.newIntent(app(), 0));
        ShadowActivity.IntentForResult unlock = lockAsked(main);
        assertEquals(ConfirmFingerprintActivity.class.getName(), unlock.intent.getComponent().getClassName());
        return start(unlock.intent);
    }

    @Test
    public void aMatchingFingerprintUnlocks() throws Exception {
        ConfirmFingerprintActivity confirm = fingerprintUnlock();
        fingerprints().authenticationSucceeds();
        // Runs main-looper work due within the next two seconds before checking the toast and the
        // result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("指纹验证成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());
        assertTrue(confirm.isFinishing());
    }

    @Test
    public void aFailedFingerprintKeepsTheLockAndOffersThePattern() throws Exception {
        ConfirmFingerprintActivity confirm = fingerprintUnlock();
        fingerprints().authenticationFails();
        idle();
        assertFalse(confirm.isFinishing());
        // The prompt is a framework DialogFragment found by its tag, and its status text reports
        // the mismatch.
        android.app.DialogFragment dialog = (android.app.DialogFragment) confirm.getFragmentManager().findFragmentByTag("myFragment");
        TextView status = dialog.getView().findViewById(R.id.fingerprint_status);
        assertEquals("指纹不匹配，请重试", status.getText().toString());

        // A saved pattern lets the change-method button open the pattern screen instead.
        PatternLockManager.getInstance().savePattern(PatternCodec.fromBytes(new byte[]{0, 1, 2}, 3));
        click(confirm.findViewById(R.id.change_login_method));
        assertEquals(ConfirmPatternActivity.class.getName(),
                shadowOf(confirm).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}

/*
 * Covers signing in with a KZ account. The KZ button on the login screen leads to KZLoginActivity,
 * which leads to KZSDKLogonActivity, and openSignIn walks that chain one recorded intent at a
 * time. signIn types an account and password and presses the logon button. The tests check a good
 * sign-in, a refused picture-code request, wrong passwords leading to a picture code, and
 * registration filling in the new account. The tests also read codes back from server.kz(), and
 * one changes the static KZSDKLogonManager.gameId and restores it afterwards.
 */
package com.vellavik.jr.financial.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;

import com.vellavik.jr.financial.AppTestSupport;
import com.vellavik.jr.financial.R;
import com.vellavik.jr.financial.app.KZLoginActivity;
import com.vellavik.jr.financial.app.main.MainActivity;
import com.vellavik.jr.financial.data.UserSession;
import com.vellavik.jrlogon.activity.KZSDKLogonActivity;
import com.vellavik.jrlogon.activity.KZSDKLogonManager;
import com.vellavik.jrlogon.activity.KZSDKRegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The KZ account sign-in, through the KZ stand-in, to login/kzLogin. */
@RunWith(RobolectricTestRunner.class)
public class KzLoginTest extends AppTestSupport {

    /**
     * Robolectric only records started intents, so each recorded intent is checked and then
     * started by hand to reach the next screen.
     */
    private KZSDKLogonActivity openSignIn() {
        LoginActivity login = start(LoginActivity.getStartIntent(app()));
        click(login.codeFragment.mKzLogin);
        Intent kz = nextStarted();
        assertEquals(KZLoginActivity.class.getName(), kz.getComponent().getClassName());
        start(kz);
        Intent sdk = nextStarted();
        assertEquals(KZSDKLogonActivity.class.getName(), sdk.getComponent().getClassName());
        return start(sdk);
    }

    private static void signIn(KZSDKLogonActivity sdk, String account, String password) {
        ((EditText) sdk.findViewById(R.id.logon_account_edit)).setText(account);
        ((EditText) sdk.findViewById(R.id.logon_password_edit)).setText(password);
        // The button reads both fields when it is clicked, so they must be filled first.
        click(sdk.findViewById(R.id.logon_btn));
    }

    @Test
    public void aKzSignInLogsIntoTheApp() {
        KZSDKLogonActivity sdk = openSignIn();
        signIn(sdk, "kz_demo@kz.example", "kz123456");
        // awaitStarted waits for the start, because sign-in finishes asynchronously.
        assertEquals(MainActivity.class.getName(), awaitStarted().getComponent().getClassName());
        assertTrue(UserSession.isLoggedIn());
        assertEquals("kz_demo@kz.example", UserSession.getInstance().getMobile());
        // On success the SDK screen finishes and its progress dialog is dismissed.
        assertTrue(sdk.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // the server's temporary password is not kept in the clear (8 hex digits)
        String kept = app().getSharedPreferences("KZjr_logon", 0).getString("pwd__", null);
        // The check passes when nothing is stored or the stored value is not 8 lowercase hex
        // digits. The stored value doubles as the failure message.
        assertTrue(kept, kept == null || !kept.matches("[0-9a-f]{8}"));
    }

    @Test
    public void aPictureCodeRefusedByTheServerLetsTheProgressGo() {
        KZSDKLogonActivity sdk = openSignIn();
        // A gameId the server rejects makes the picture-code request fail. The static is restored
        // in finally so the change cannot leak into other tests.
        KZSDKLogonManager.gameId = "unknown";
        try {
            click(sdk.findViewById(R.id.logon_input_code_get));
            // The progress dialog is shown as soon as the request starts and must close once the
            // refusal arrives.
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        } finally {
            KZSDKLogonManager.gameId = "kzjr";
        }
    }

    @Test
    public void wrongPasswordsAskForThePictureCode() throws Exception {
        KZSDKLogonActivity sdk = openSignIn();
        signIn(sdk, "kz_demo@kz.example", "wrong-1");
        // After the first wrong password a mark text appears under the password field.
        waitFor(() -> sdk.findViewById(R.id.logon_pwd_mark_text).isShown());
        Thread.sleep(1100);
        signIn(sdk, "kz_demo@kz.example", "wrong-2");
        ImageView code = sdk.findViewById(R.id.logon_input_code_get);
        // The picture code loads asynchronously, so the test waits for the image to get a drawable
        // before checking the code row.
        waitFor(() -> code.getDrawable() != null);
        assertTrue(sdk.findViewById(R.id.logon_code_layout).isShown());
        assertFalse("the progress is gone once the code shows", ShadowDialog.getLatestDialog().isShowing());

        ((EditText) sdk.findViewById(R.id.logon_input_code_edit)).setText(server.kz().pictureCode("kz_demo@kz.example"));
        Thread.sleep(1100);
        signIn(sdk, "kz_demo@kz.example", "kz123456");
        awaitStarted();
        assertEquals("kz_demo@kz.example", UserSession.getInstance().getMobile());
    }

    @Test
    public void registeringAKzAccountFillsItIn() {
        KZSDKLogonActivity sdk = openSignIn();
        // The registration screen is reached from the sign-in screen, so its result can fill the
        // sign-in form.
        click(sdk.findViewById(R.id.logon_reg));
        KZSDKRegisterActivity register = start(nextStarted());
        ((EditText) register.findViewById(R.id.reg_phone_edit)).setText("13600000000");
        ((EditText) register.findViewById(R.id.reg_password_edit)).setText("pass1234");
        click(register.findViewById(R.id.reg_code_get));
        // The server holds the SMS code only once the send request has arrived, so the test waits
        // for it.
        waitFor(() -> server.kz().smsCode("13600000000") != null);
        ((EditText) register.findViewById(R.id.reg_code_edit)).setText(server.kz().smsCode("13600000000"));
        click(register.findViewById(R.id.reg_btn));
        waitFor(register::isFinishing);
        // Finishing registration puts the new phone number into the sign-in account field.
        assertEquals("13600000000", ((EditText) sdk.findViewById(R.id.logon_account_edit)).getText().toString());

        // The new account then signs in with the password chosen at registration.
        signIn(sdk, "13600000000", "pass1234");
        awaitStarted();
        assertEquals("13600000000", UserSession.getInstance().getMobile());
    }
}

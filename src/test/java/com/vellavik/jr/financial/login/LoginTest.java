/*
 * Drives the login flows against the test server. These are LoginActivity's code and password
 * fragments, CodeActivity, RegisterActivity and PwdSetActivity. SMS and picture codes are read
 * back from the server instead of being typed by hand. The outcome depends on the mobile. A new
 * mobile is registered on SMS login and sent to PwdSetActivity. A known mobile gets an AlertDialog
 * offering the lock before MainActivity. The field login is set by codeForm, so helpers that use
 * it must call codeForm first.
 */
package com.vellavik.jr.financial.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.vellavik.jr.financial.AppTestSupport;
import com.vellavik.jr.financial.R;
import com.vellavik.jr.financial.app.main.MainActivity;
import com.vellavik.jr.financial.calc.AccountTracker;
import com.vellavik.jr.financial.data.ApiClient;
import com.vellavik.jr.financial.data.RefreshFlags;
import com.vellavik.jr.financial.data.UserSession;
import com.vellavik.jr.financial.util.Md5Util;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Login by SMS code and by password, registration and setting the password. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTestSupport {

    /**
     * Set by codeForm and read by passwordForm and by the for-result test.
     */
    private LoginActivity login;

    private LoginCodeFragment codeForm() {
        login = start(LoginActivity.getStartIntent(app()));
        return login.codeFragment;
    }

    private LoginPwdFragment passwordForm() {
        // The change-method button on the code form swaps in the password fragment.
        click(codeForm().mChangeLoginMethod);
        return login.pwdFragment;
    }

    /**
     * The order matters. Type the mobile, send, wait until the server holds a code, and wait until
     * the send button is disabled, which shows the client has handled the send. Only then type the
     * code and log in.
     */
    private void smsLogin(LoginCodeFragment form, String mobile) {
        form.mPhone.setText(mobile);
        click(form.btnSendCode);
        waitFor(() -> server.smsCode(mobile) != null);
        waitFor(() -> !form.btnSendCode.isEnabled());
        form.code.setText(server.smsCode(mobile));
        click(form.btnLogin);
    }

    /**
     * The lock offer is the latest dialog once it is an AlertDialog. It appears only after the
     * asynchronous login, so the test waits for it.
     */
    private AlertDialog lockPrompt() {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void smsLoginOfANewMobileRegistersAndAsksForAPassword() {
        smsLogin(codeForm(), "13700000001");
        assertEquals(PwdSetActivity.class.getName(), awaitStarted().getComponent().getClassName());
        assertTrue(UserSession.isLoggedIn());
        assertEquals("13700000001", UserSession.getInstance().getMobile());
        // A successful login also stores the mobile in AccountTracker.
        assertEquals("13700000001", AccountTracker.getInstance().getSavedMobile());
    }

    @Test
    public void smsLoginOfAKnownMobileOffersTheLockThenTheMainScreen() {
        smsLogin(codeForm(), "13800000000");
        AlertDialog prompt = lockPrompt();
        assertTrue(UserSession.isLoggedIn());
        // Declining the lock goes straight to MainActivity.
        click(prompt.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aLoginStartedForAResultReturnsIt() {
        // With the refresh flag set, the login screen finishes with RESULT_OK, and the flag is set
        // back to false.
        RefreshFlags.getInstance().getFlags().put("refresh", true);
        smsLogin(codeForm(), "13800000000");
        waitFor(() -> login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertFalse(RefreshFlags.getInstance().getFlags().get("refresh"));
    }

    @Test
    public void theFormsCheckTheirFields() {
        LoginCodeFragment form = codeForm();
        assertFalse(form.btnLogin.isEnabled());
        // A seven-digit mobile with a code already enables the button; the number is checked only
        // on click.
        form.mPhone.setText("1380000");
        form.code.setText("123456");
        assertTrue(form.btnLogin.isEnabled());
        click(form.btnLogin);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        click(form.btnSendCode);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        // A rejected send does not disable the send button.
        assertTrue(form.btnSendCode.isEnabled());
        // Emptying the mobile disables login again.
        form.mPhone.setText("");
        assertFalse(form.btnLogin.isEnabled());
    }

    @Test
    public void passwordLogin() {
        LoginPwdFragment form = passwordForm();
        form.mPhone.setText("13800000000");
        form.mEtPwd.setText("12345678");
        click(form.btn_login);
        lockPrompt();
        assertTrue(UserSession.isLoggedIn());
    }

    @Test
    public void theCodeScreenTellsWhereTheCodeWentAndAsksForTheAgreement() {
        // CodeActivity takes the mobile and whether the account exists as extras.
        CodeActivity code = start(new android.content.Intent(app(), CodeActivity.class)
                .putExtra("mPhone", "13800000000").putExtra("accountExist", false));
        // The number is masked to its first three and last two digits: 13800000000 is shown as
        // 138****00.
        assertEquals("正在往:138****00发送短信验证码", code.mTvSendCode.getText().toString());
        code.mEtCode.setText("123456");
        assertFalse(code.mOk.isEnabled());
        // Even with a code typed, OK stays disabled until the agreement box is checked.
        click(code.checkAgreement);
        assertTrue(code.mOk.isEnabled());
    }

    @Test
    public void aRecreatedLoginScreenKeepsOneOfEachForm() {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class, LoginActivity.getStartIntent(app())).setup();
        click(controller.get().codeFragment.mChangeLoginMethod);
        // Recreating the activity must reuse the restored fragments. Exactly two means neither
        // form was added twice, and the password form stays the visible one.
        controller.recreate();
        idle();
        LoginActivity again = controller.get();
        assertEquals(2, again.getSupportFragmentManager().getFragments().size());
        assertTrue(again.pwdFragment.isVisible());
        click(again.pwdFragment.mChangeLoginMethod);
        assertTrue(again.codeFragment.isVisible());
        assertFalse(again.pwdFragment.isVisible());
    }

    @Test
    public void wrongPasswordsLeadToThePictureCode() {
        LoginPwdFragment form = passwordForm();
        form.mPhone.setText("13800000000");
        form.mEtPwd.setText("wrong-pass");
        click(form.btn_login);
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The first wrong password clears the field but does not yet show the picture code.
        assertEquals("", form.mEtPwd.getText().toString());
        assertEquals(View.GONE, form.mLayoutEtCode.getVisibility());

        form.mEtPwd.setText("wrong-again");
        click(form.btn_login);
        // The second failure brings up the picture code, which loads asynchronously.
        waitFor(() -> form.mImgCode.getDrawable() != null);
        assertTrue(form.mLayoutEtCode.isShown());

        // A wrong picture code with the right password is refused, and the user is not logged in.
        form.mEtCode.setText("XXXX");
        form.mEtPwd.setText("12345678");
        click(form.btn_login);
        waitFor(() -> "图形验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserSession.isLoggedIn());

        // The test waits until the server has issued a code, so shown is never null.
        waitFor(() -> server.pictureCode("13800000000") != null);
        String shown = server.pictureCode("13800000000");
        // Tapping the image asks for a new code. The test waits until the server's code changes
        // before typing it, or it would type the old one.
        click(form.mImgCode);
        waitFor(() -> !shown.equals(server.pictureCode("13800000000")));
        form.mEtCode.setText(server.pictureCode("13800000000"));
        click(form.btn_login);
        lockPrompt();
        assertTrue(UserSession.isLoggedIn());
    }

    @Test
    public void registrationLogsInTheNewMobile() {
        // Registration through RegisterActivity works like an SMS login of a new mobile and also
        // ends on PwdSetActivity.
        RegisterActivity register = start(RegisterActivity.createIntent(app()));
        register.mPhone.setText("13700000002");
        click(register.btnSendCode);
        waitFor(() -> server.smsCode("13700000002") != null);
        register.code.setText(server.smsCode("13700000002"));
        click(register.btnLogin);
        assertEquals(PwdSetActivity.class.getName(), awaitStarted().getComponent().getClassName());
        assertEquals("13700000002", UserSession.getInstance().getMobile());
    }

    @Test
    public void settingThePasswordChecksItAndSavesIt() throws Exception {
        smsLogin(codeForm(), "13700000003");
        PwdSetActivity set = start(awaitStarted());
        // "short" has five characters and is refused as too short before the two fields are
        // compared.
        set.mEtPwd.setText("short");
        set.mEtPwd2.setText("short");
        click(set.mOk);
        assertEquals("您的密码长度太短", ShadowToast.getTextOfLatestToast());
        set.mEtPwd.setText("password-1");
        set.mEtPwd2.setText("password-2");
        click(set.mOk);
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());

        set.mEtPwd2.setText("password-1");
        click(set.mOk);
        // Saving the password shows the lock offer along with the success toast.
        lockPrompt();
        assertEquals("密码设置成功", ShadowToast.getTextOfLatestToast());
        Map<String, String> params = new HashMap<>();
        params.put("mobile", "13700000003");
        // The server is checked directly: a password login with Md5Util.md5 of the new password
        // must succeed.
        params.put("password", Md5Util.md5("password-1"));
        assertTrue(ApiClient.getInstance().passwordLogin(params).execute().body().success());
    }
}

/*
 * Hosts the login forms. On entry it clears any existing session and adds the code-login form to
 * the frame, and it adds the password form only the first time the user switches to it. A result
 * of RESULT_OK for request code 1 closes this screen with RESULT_OK as well. Destroying the screen
 * resets the shared "refresh" flag to false.
 */
package com.vellavik.jr.financial.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.vellavik.jr.financial.R;
import com.vellavik.jr.financial.base.BaseActivity;
import com.vellavik.jr.financial.data.RefreshFlags;
import com.vellavik.jr.financial.data.UserSession;

public class LoginActivity extends BaseActivity {
    LoginActivityPresenter presenter;
    LoginCodeFragment codeFragment;
    LoginPwdFragment pwdFragment;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, LoginActivity.class);
    }

    public static Intent getStartIntent(Activity activity) {
        return new Intent(activity, LoginActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        //退出登陆
        UserSession.getInstance().clearSession();
        presenter = new LoginActivityPresenter(this);
        // A recreated screen gets its forms back from the fragment manager.
        codeFragment = (LoginCodeFragment) getSupportFragmentManager().findFragmentByTag("code");
        pwdFragment = (LoginPwdFragment) getSupportFragmentManager().findFragmentByTag("pwd");
        // Only the code form is added at start; a restored fragment is reused instead of adding a
        // duplicate under the same tag.
        if (codeFragment == null) {
            codeFragment = LoginCodeFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, codeFragment, "code").commit();
        }

    }

    /**
     * true shows the password form and hides the code form, creating the password form on first
     * use; false shows the code form again.
     */
    public void switchLoginMethod(boolean isCodeLogin) {
        if (isCodeLogin) {
            if (pwdFragment == null) {
                pwdFragment = LoginPwdFragment.newInstance();
                getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, pwdFragment, "pwd").hide(codeFragment).commit();
            } else {
                getSupportFragmentManager().beginTransaction().show(pwdFragment).hide(codeFragment).commit();
            }
        } else {
            getSupportFragmentManager().beginTransaction().show(codeFragment).hide(pwdFragment).commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 is handled, the code that the code form uses for the register and KZ
        // login screens. Passing 0 to overridePendingTransition right after finish removes the
        // closing animation.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    setResult(RESULT_OK);
                    finish();
                    overridePendingTransition(0, 0);
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resetting the flag means a later code screen reads false unless something sets it again.
        RefreshFlags.getInstance().getFlags().put("refresh", false);
    }
}

/*
 * Links the external KZ logon SDK to the app's own session. onCreate clears any stored SDK
 * password, configures the SDK and registers this activity as its listener, then starts
 * KZSDKLogonActivity with request code 1. The SDK returns a token through onLogonResult. That
 * token is posted to ApiClient.login along with the push registration id and a client tag. On
 * success the LoginInfo goes into UserSession. On failure the user falls back to LoginActivity.
 */
package com.vellavik.jr.financial.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;

import cn.jpush.android.api.JPushInterface;

import com.vellavik.jr.financial.util.LogUtils;
import com.vellavik.jr.financial.R;
import com.vellavik.jr.financial.app.main.MainActivity;
import com.vellavik.jr.financial.base.BaseActivity;
import com.vellavik.jr.financial.data.ApiClient;
import com.vellavik.jr.financial.data.RefreshFlags;
import com.vellavik.jr.financial.data.UserSession;
import com.vellavik.jr.financial.login.LoginActivity;
import com.vellavik.jr.financial.model.LoginInfo;
import com.vellavik.jr.financial.model.Result;
import com.vellavik.jr.financial.calc.ToastHelper;
import com.vellavik.jr.financial.net.ResultCallback;
import com.vellavik.jrlogon.activity.KZSDKLogonActivity;
import com.vellavik.jrlogon.activity.KZSDKLogonManager;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

public class KZLoginActivity extends BaseActivity implements KZSDKLogonActivity.LogonListener {

    private Map<String, String> loginParams;


    /**
     * When isNeedClearLogin is true, the SDK's stored password is cleared before the intent is
     * built. SDK exceptions are printed and swallowed, so the intent is always returned.
     */
    public static Intent createIntent(Context context, boolean isNeedClearLogin) {
        Intent intent = new Intent(context, KZLoginActivity.class);
        if (isNeedClearLogin) {
            try {
                KZSDKLogonManager.getCore().clearPassword();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kzlogin);

        loginParams = new HashMap<>();
        try {
            KZSDKLogonManager.getCore().clearPassword();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The listener is registered before the SDK activity starts so that its result reaches
        // onLogonResult and onCancel.
        KZSDKLogonManager.setEnvironment(false);
        KZSDKLogonManager.setListener(this);
        KZSDKLogonManager.init(this);
        // Request code 1 is the only one onActivityResult acts on.
        startActivityForResult(new Intent(this, KZSDKLogonActivity.class), 1);
    }

    @Override
    public void onLogonResult(final String tokenId, final String accountName) {
        // loginParams is created in onCreate, so this callback relies on onCreate having run.
        // Repeated logons overwrite the same three keys.
        loginParams.put("tokenId", tokenId);
        loginParams.put("appPushId", JPushInterface.getRegistrationID(this));
        loginParams.put("client", "android");

        ApiClient.getInstance().login(loginParams).enqueue(new ResultCallback<LoginInfo>() {
            @Override
            protected void onSuccess(LoginInfo loginInfo) {
                ToastHelper.getInstance().show("登录成功");
                LogUtils.info("onReceiveToken", "tokenId: " + loginInfo + " &  accountName:" + accountName);
                // The SDK's account name is stored as the mobile number before the session keeps
                // the LoginInfo.
                loginInfo.setMobile(accountName);
                UserSession.getInstance().login(loginInfo);

                LocalBroadcastManager.getInstance(KZLoginActivity.this).sendBroadcast(new Intent("SEND_MSG"));

                // The shared "refresh" flag means a caller wants a result back. The flag is reset
                // so later logins do not also return early, and RESULT_OK is set before finishing.
                // Otherwise MainActivity opens on tab 0.
                if ((Boolean) RefreshFlags.getInstance().getFlags().get("refresh")) {
                    RefreshFlags.getInstance().getFlags().put("refresh", false);
                    setResult(RESULT_OK);
                    finish();
                    // Passing zero for both animations closes the activity without a transition.
                    overridePendingTransition(0, 0);
                } else {
                    startActivity(MainActivity.newIntent(KZLoginActivity.this, 0));
                    finish();
                    overridePendingTransition(0, 0);
                }
            }

            @Override
            protected void onError(Response<Result<LoginInfo>> response, Throwable error) {
                // The server's message is shown when a body exists, otherwise a generic failure
                // message. The user is then sent to LoginActivity with CLEAR_TOP.
                super.onError(response, error);
                if (response != null && response.body() != null) {
                    ToastHelper.getInstance().show("" + response.body().getMsg());
                } else {
                    ToastHelper.getInstance().show("登录失败，请稍后重试");
                }
                startActivity(LoginActivity.getStartIntent((Context) asBaseActivity()).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                finish();
                overridePendingTransition(0, 0);
            }
        });
    }

    @Override
    public void onCancel() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK for request 1 finishes this activity. Other results leave it open,
        // waiting for the listener callbacks.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return super.onTouchEvent(event);
    }

}

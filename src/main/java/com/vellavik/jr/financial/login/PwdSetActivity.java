/*
 * Screen for setting a first password after sign-in. It checks that the two entries are at least
 * eight characters and match. It sends only an MD5 hash of the password to the server, and on
 * success hands off to LoginManager for the post-login step. The title bar's right button skips
 * straight to the main screen without setting a password.
 */
package com.vellavik.jr.financial.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vellavik.jr.financial.util.ViewUtils;
import com.vellavik.jr.financial.R;
import com.vellavik.jr.financial.app.main.MainActivity;
import com.vellavik.jr.financial.base.BaseActivity;
import com.vellavik.jr.financial.calc.ToastHelper;
import com.vellavik.jr.financial.data.ApiClient;
import com.vellavik.jr.financial.net.ResultCallback;
import com.vellavik.jr.financial.model.Result;
import com.vellavik.jr.financial.util.Md5Util;
import com.vellavik.jr.financial.view.TitleBar;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

public class PwdSetActivity extends BaseActivity {

    @BindView(R.id.et_pwd)
    EditText mEtPwd;
    @BindView(R.id.et_pwd2)
    EditText mEtPwd2;
    @BindView(R.id.ok)
    Button mOk;
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    /**
     * One map is reused by every submit; only the "password" key is written, so each put replaces
     * the last value.
     */
    private Map<String, String> params;
    ApiClient dataClient;

    public static Intent createIntent(Activity activity) {
        Intent intent = new Intent(activity, PwdSetActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pwd_set);
        ButterKnife.bind(this);

        dataClient = ApiClient.getInstance();

        // The OK button depends on both fields having content.
        ViewUtils.bindSubmitButton(mOk, mEtPwd, mEtPwd2);

        params = new HashMap<>();

        mTitleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipping goes to the main screen without the LoginManager step, so no activity
                // page or lock prompt is shown.
                startActivity(MainActivity.newIntent(asBaseActivity(), 0));
            }

        });
    }

    /**
     * 确定
     */
    @OnClick({R.id.ok})
    public void onClick() {
        String pwd1 = mEtPwd.getText().toString();
        String pwd2 = mEtPwd2.getText().toString();

        // Length counts characters, for example "abc12345" has 8 and passes, while "abc1234" has 7
        // and stops here.
        if (pwd1.length() < 8) {
            ToastHelper.getInstance().show("您的密码长度太短");
            return;
        }

        // The length rule is applied only to the first entry; any mismatch with the second entry
        // stops here.
        if (!pwd1.equals(pwd2)) {
            ToastHelper.getInstance().show("两次输入的密码不一致");
            return;
        }
        // The spinner is shown only after both checks pass, so a rejected input never leaves it
        // visible.
        showLoading("");
        // The server receives only the MD5 hex digest, never the typed text.
        params.put("password", Md5Util.md5(pwd1));

        dataClient.setPassword(params).enqueue(new ResultCallback<String>() {
            @Override
            protected void onSuccess(String result) {
                hideLoading();
                ToastHelper.getInstance().show("密码设置成功");
                // Hides loading first, since onLoginSuccess may show its own spinner on the same
                // activity.
                LoginManager.getInstance().onLoginSuccess(asBaseActivity());
            }

            @Override
            protected void onError(Response<Result<String>> response, Throwable t) {
                // The base callback handles the error before the spinner is hidden; no
                // LoginManager step runs on failure.
                super.onError(response, t);
                hideLoading();
            }
        });
    }

}

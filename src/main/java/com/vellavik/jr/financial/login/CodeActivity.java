/*
 * Screen where the user enters the SMS verification code for the phone number passed in. A boolean
 * extra picks the login layout or the register layout. The register layout also needs its
 * agreement box ticked before the submit button is enabled. Submitting at least four characters
 * sends the code, mobile, client type and push registration id to msgLogin. On success it stores
 * the session, sends the local SEND_MSG broadcast, and then either returns RESULT_OK to the caller
 * when the shared "refresh" flag is set, or continues to login success or password setup.
 */
package com.vellavik.jr.financial.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.vellavik.jr.financial.util.ViewUtils;
import com.vellavik.jr.financial.CodeButton;
import com.vellavik.jr.financial.R;
import com.vellavik.jr.financial.app.webpage.WebViewActivity;
import com.vellavik.jr.financial.base.BaseActivity;
import com.vellavik.jr.financial.data.ApiClient;
import com.vellavik.jr.financial.data.RefreshFlags;
import com.vellavik.jr.financial.data.UserSession;
import com.vellavik.jr.financial.model.LoginInfo;
import com.vellavik.jr.financial.model.Result;
import com.vellavik.jr.financial.net.ResultCallback;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

public class CodeActivity extends BaseActivity {

    @BindView(R.id.tv_send_code) TextView mTvSendCode;
    @BindView(R.id.btn_send_code) CodeButton mBtnSendCode;
    @BindView(R.id.et_code) EditText mEtCode;
    @BindView(R.id.ok) Button mOk;
    ApiClient loginService;
    String phone;
    boolean accountExist;  //  登录 注册 标志位
    CheckBox checkAgreement;
    TextView tvAgreement;

    /**
     * One request map serves every submit; each submit overwrites the same four keys.
     */
    private Map<String, String> params;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra counts as true, so the login layout is the default.
        accountExist = getIntent().getBooleanExtra("accountExist", true);

        params = new HashMap<>();
        // ButterKnife.bind runs after each setContentView, so both layouts must contain every
        // required bound id or binding throws.
        if (accountExist) {
            setContentView(R.layout.activity_code);
            ButterKnife.bind(this);
            ViewUtils.bindSubmitButton(mOk, mEtCode);
        } else {
            setContentView(R.layout.activity_code_register);
            ButterKnife.bind(this);
            // These two views are not ButterKnife fields and are looked up only in the register
            // layout; in login mode they stay null.
            checkAgreement = ButterKnife.findById(this, R.id.check_agreement);
            tvAgreement = ButterKnife.findById(this, R.id.tv_agreement);
            // In register mode the submit button depends on the code field and on this validator.
            // Ticking the box changes no text, so the listener below asks the binding to
            // re-evaluate.
            final ViewUtils.FormEnabler binding = ViewUtils.bindSubmitButton(mOk, new ViewUtils.Validator() {
                @Override
                public boolean isValid() {
                    return checkAgreement.isChecked();
                }
            }, mEtCode);
            checkAgreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    binding.updateEnabled();
                }
            });
            tvAgreement.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(WebViewActivity.createTitledIntent(asBaseActivity(), "https://api.app.example/wap/single/info_service.html", "示例应用用户服务协议"));
                }
            });
        }
        mBtnSendCode.startCountdown();
        loginService = ApiClient.getInstance();
        // The mPhone extra must be non-null or the substring calls throw. For example
        // "13812345678" is shown masked as "138****78".
        phone = getIntent().getStringExtra("mPhone");
        mTvSendCode.setText("正在往:" + phone.substring(0, 3) + "****" + phone.substring(phone.length() - 2, phone.length()) + "发送短信验证码");


    }

    @OnClick({ R.id.btn_send_code, R.id.ok })
    public void onClick(View view) {
        switch (view.getId()) {
            // On this screen the send-code button closes the screen instead of requesting a new
            // code.
            case R.id.btn_send_code:
                finish();
                break;
            case R.id.ok:
                // A code shorter than four characters is ignored without any message.
                if (mEtCode.getText().toString().length() >= 4) {
                    showLoading("");
                    params.put("code", mEtCode.getText().toString().trim());
                    params.put("mobile", phone);
                    params.put("client", "android");
                    params.put("appPushId", JPushInterface.getRegistrationID(this));
                    loginService.msgLogin(params).enqueue(new ResultCallback<LoginInfo>() {
                        @Override
                        protected void onSuccess(LoginInfo data) {
                            hideLoading();
                            com.umeng.analytics.MobclickAgent.onProfileSignIn(phone);
                            data.setMobile(phone);
                            UserSession.getInstance().login(data);//更新用户信息
                            LocalBroadcastManager.getInstance(CodeActivity.this).sendBroadcast(new Intent("SEND_MSG"));
                            // The shared flags map must hold a Boolean under "refresh", since a
                            // missing key would make this unboxing throw. When the flag is set it
                            // is reset to false and RESULT_OK goes back to the caller instead of
                            // continuing the login flow.
                            if ((Boolean) RefreshFlags.getInstance().getFlags().get("refresh")) {
                                RefreshFlags.getInstance().getFlags().put("refresh", false);
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                // An account without a password is sent to password setup; neither
                                // branch finishes this activity here.
                                if (data.isPasswordSet()) {
                                    LoginManager.getInstance().onLoginSuccess(asBaseActivity());
                                } else {
                                    startActivity(PwdSetActivity.createIntent(asBaseActivity()));
                                }
                            }
                        }

                        @Override
                        protected void onError(Response<Result<LoginInfo>> response, Throwable throwable) {
                            // The base callback's error handling runs first, then the loading
                            // indicator is hidden.
                            super.onError(response, throwable);
                            hideLoading();
                        }
                    });
                }
                break;
        }
    }
}

/*
 * Runs registration by SMS code. sendRegisterCode requests a code and starts the button countdown
 * on success. register sends mobile and code through the same msgLogin call that the code login
 * uses, so a successful registration also signs the user in. The view here is the activity itself,
 * used directly as context, result holder and launcher.
 */
package com.vellavik.jr.financial.login;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import cn.jpush.android.api.JPushInterface;

import com.vellavik.jr.financial.App;
import com.vellavik.jr.financial.base.BasePresenter;
import com.vellavik.jr.financial.data.ApiClient;
import com.vellavik.jr.financial.data.RefreshFlags;
import com.vellavik.jr.financial.data.UserSession;
import com.vellavik.jr.financial.model.AccountInfo;
import com.vellavik.jr.financial.model.LoginInfo;
import com.vellavik.jr.financial.model.Result;
import com.vellavik.jr.financial.net.ResultCallback;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class RegisterPresenter extends BasePresenter {

    RegisterActivity view;
    ApiClient repository;
    /**
     * Shared by both methods and cleared at the start of each, so a code request never carries a
     * stale "code" or "client" entry.
     */
    private Map<String, String> params;

    public RegisterPresenter(RegisterActivity view) {
        this.view = view;
        this.repository = ApiClient.getInstance();
        params = new HashMap<>();
    }

    public void sendRegisterCode(String mobile) {
        view.showLoading("");
        params.clear();
        params.put("mobile", mobile);
        Call<Result<AccountInfo>> call = repository.sendMCode(params);
        call.enqueue(new ResultCallback<AccountInfo>() {
            @Override
            protected void onSuccess(AccountInfo info) {
                view.hideLoading();
                view.btnSendCode.startCountdown();
            }

            @Override
            protected void onError(Response<Result<AccountInfo>> response, Throwable throwable) {
                super.onError(response, throwable);
                view.hideLoading();
            }
        });
    }

    public void register(final String mobile, String code) {
        view.showLoading("");

        params.clear();
        params.put("code", code);
        params.put("mobile", mobile);
        params.put("client", "android");
        // The server receives the same four keys as in the code login: code, mobile, the fixed
        // client value "android" and the JPush registration id.
        params.put("appPushId", JPushInterface.getRegistrationID(App.getInstance()));

        Call<Result<LoginInfo>> call = repository.msgLogin(params);
        call.enqueue(new ResultCallback<LoginInfo>() {
            @Override
            protected void onSuccess(LoginInfo info) {
                view.hideLoading();
                com.umeng.analytics.MobclickAgent.onProfileSignIn(mobile);

                info.setMobile(mobile);
                UserSession.getInstance().login(info);
                // The broadcast goes out before routing, so listeners learn of the login whichever
                // screen follows.
                LocalBroadcastManager.getInstance(view).sendBroadcast(new Intent("SEND_MSG"));

                // Expects a Boolean under "refresh"; when it is true, the flag is reset to false
                // and the activity finishes with RESULT_OK, so only one pending caller gets that
                // result.
                if ((Boolean) RefreshFlags.getInstance().getFlags().get("refresh")) {
                    RefreshFlags.getInstance().getFlags().put("refresh", false);
                    view.setResult(Activity.RESULT_OK);
                    view.finish();
                } else {
                    // Users without a password are sent to PwdSetActivity, and this activity is
                    // not finished on that path.
                    if (info.isPasswordSet()) {
                        LoginManager.getInstance().onLoginSuccess(view);
                    } else {
                        view.startActivity(PwdSetActivity.createIntent(view));
                    }
                }
            }

            @Override
            protected void onError(Response<Result<LoginInfo>> response, Throwable throwable) {
                super.onError(response, throwable);
                view.hideLoading();
            }
        });
    }
}

/*
 * Runs the SMS-code login: one method asks the server for a code, the other logs in with mobile
 * and code. Each shows loading, fills the shared parameter map, enqueues an ApiClient call and
 * hides loading again on success or error. After a login succeeds, the session is stored and the
 * screen either finishes with RESULT_OK or moves on to the next screen.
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

public class LoginCodePresenter extends BasePresenter {
    LoginCodeFragment view;
    ApiClient repository;
    /**
     * One map is reused for every request, and each method clears it first, so keys from an
     * earlier request, such as "code", never leak into the next one.
     */
    private Map<String, String> params;

    public LoginCodePresenter(LoginCodeFragment view) {
        this.view = view;
        this.repository = ApiClient.getInstance();
        params = new HashMap<>();
    }

    public void sendSmsCode(String mobile) {
        view.showLoading("");
        params.clear();
        params.put("mobile", mobile);
        Call<Result<AccountInfo>> call = repository.sendMCode(params);
        call.enqueue(new ResultCallback<AccountInfo>() {
            @Override
            protected void onSuccess(AccountInfo info) {
                view.hideLoading();
                // The countdown starts only after the server accepted the request, so a failed
                // send does not start it.
                view.btnSendCode.startCountdown();
            }

            @Override
            protected void onError(Response<Result<AccountInfo>> response, Throwable throwable) {
                super.onError(response, throwable);
                view.hideLoading();
            }
        });
    }

    public void loginByCode(final String mobile, String code) {
        view.showLoading("");

        params.clear();
        params.put("code", code);
        params.put("mobile", mobile);
        params.put("client", "android");
        params.put("appPushId", JPushInterface.getRegistrationID(App.getInstance()));

        Call<Result<LoginInfo>> call = repository.msgLogin(params);
        call.enqueue(new ResultCallback<LoginInfo>() {
            @Override
            protected void onSuccess(LoginInfo info) {
                view.hideLoading();
                com.umeng.analytics.MobclickAgent.onProfileSignIn(mobile);

                // The number the user typed is written into the reply before it is stored, so the
                // session holds that mobile.
                info.setMobile(mobile);
                UserSession.getInstance().login(info);
                // Sent before the route is chosen, so listeners hear of the login on every success
                // path.
                LocalBroadcastManager.getInstance(view.getActivity()).sendBroadcast(new Intent("SEND_MSG"));
                // Expects the shared flags map to hold a Boolean under "refresh"; when it is true,
                // the flag is reset to false so only this one login returns RESULT_OK to the
                // caller instead of taking the normal route.
                if ((Boolean) RefreshFlags.getInstance().getFlags().get("refresh")) {
                    RefreshFlags.getInstance().getFlags().put("refresh", false);
                    view.getActivity().setResult(Activity.RESULT_OK);
                    view.getActivity().finish();
                } else {
                    if (info.isPasswordSet()) {
                        LoginManager.getInstance().onLoginSuccess(view.getHostActivity());
                    } else {
                        view.startActivity(PwdSetActivity.createIntent(view.getActivity()));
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

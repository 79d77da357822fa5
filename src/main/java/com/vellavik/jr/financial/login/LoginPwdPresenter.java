/*
 * Runs password login with an optional image captcha. loginByPassword sends the mobile, the hashed
 * password and the captcha code; on success it stores the session as the code login does. On
 * certain error codes it reveals the captcha field and calls loadCaptcha, which fetches an image
 * for the same mobile and shows it in the fragment. The parameter map is shared and cleared before
 * each request.
 */
package com.vellavik.jr.financial.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.vellavik.jr.base.app.LifecycleListener;
import com.vellavik.jr.financial.calc.ToastHelper;
import com.vellavik.jr.financial.data.ApiClient;
import com.vellavik.jr.financial.data.RefreshFlags;
import com.vellavik.jr.financial.data.UserSession;
import com.vellavik.jr.financial.model.LoginInfo;
import com.vellavik.jr.financial.model.Result;
import com.vellavik.jr.financial.net.ResultCallback;
import com.vellavik.jr.financial.util.Md5Util;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginPwdPresenter extends LifecycleListener {
    LoginPwdFragment view;
    ApiClient repository;
    private Map<String, String> params;

    public LoginPwdPresenter(LoginPwdFragment view) {
        super(view);
        this.view = view;
        this.repository = ApiClient.getInstance();
        params = new HashMap<>();
    }

    public void loginByPassword(final String mobile, String password, String code) {
        view.showLoading("正在登录...");
        params.clear();
        // The password is sent as Md5Util.md5 of the typed text, not as the text itself.
        params.put("password", Md5Util.md5(password));
        params.put("mobile", mobile);
        params.put("code", code);
        params.put("client", "android");
        // Unlike the SMS-code login, the push id here is read through the host activity.
        params.put("appPushId", JPushInterface.getRegistrationID(view.getHostActivity()));
        Call<Result<LoginInfo>> call = repository.passwordLogin(params);
        call.enqueue(new ResultCallback<LoginInfo>() {
            @Override
            protected void onSuccess(LoginInfo info) {
                view.hideLoading();
                com.umeng.analytics.MobclickAgent.onProfileSignIn(mobile);

                info.setMobile(mobile);
                UserSession.getInstance().login(info);
                LocalBroadcastManager.getInstance(view.getActivity()).sendBroadcast(new Intent("SEND_MSG"));
                // Same rule as the code login: a true "refresh" flag is reset and the screen
                // finishes with RESULT_OK. Otherwise LoginManager handles the success, and there
                // is no password-setup step here.
                if ((Boolean) RefreshFlags.getInstance().getFlags().get("refresh")) {
                    RefreshFlags.getInstance().getFlags().put("refresh", false);
                    view.getActivity().setResult(Activity.RESULT_OK);
                    view.getActivity().finish();
                } else {
                    LoginManager.getInstance().onLoginSuccess(view.getHostActivity());
                }
            }

            @Override
            protected void onError(Response<Result<LoginInfo>> response, Throwable throwable) {
                super.onError(response, throwable);
                view.hideLoading();
                // Codes -4, -5, -6 and -9 show the captcha field and load a fresh image; any other
                // code, or a missing response or body, hides it. For example, -5 shows the captcha
                // and keeps the password, -3 hides the captcha and clears the password, and -4
                // shows the captcha and clears the password.
                if (response != null && response.body() != null
                        && (response.body().getCode() == -4 || response.body().getCode() == -5 ||
                        response.body().getCode() == -6 || response.body().getCode() == -9)) {
                    view.mLayoutEtCode.setVisibility(View.VISIBLE);
                    loadCaptcha(mobile);
                } else {
                    view.mLayoutEtCode.setVisibility(View.GONE);
                }
                if (response != null && response.body() != null && (response.body().getCode() == -4
                        || response.body().getCode() == -3)) {
                    view.mEtPwd.setText("");
                }
            }
        });
    }

    public void loadCaptcha(String mobile) {
        // This endpoint returns raw image bytes rather than a Result wrapper, so a plain Callback
        // is used instead of ResultCallback.
        Call<ResponseBody> call = repository.getImgCaptcha(mobile);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    ResponseBody body = response.body();
                    // A missing body leaves the current image unchanged. decodeByteArray returns
                    // null for bytes it cannot decode, and that null clears the image view.
                    if (body != null) {
                        byte[] bytes = body.bytes();
                        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        view.mImgCode.setImageBitmap(bitmap);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    ToastHelper.getInstance().show("网络连接异常");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ToastHelper.getInstance().show("网络连接异常");
            }
        });
    }
}

/*
 * Adapts Retrofit callbacks to the Result envelope. A response that is HTTP-successful, has a body
 * and reports success() has its getData passed to onSuccess; any other response goes to onError
 * with the Response. A transport failure goes to onError with a null Response and the Throwable.
 * The default onError handles code 401 by clearing the session, showing a toast and opening
 * MainActivity in a new task; otherwise it shows the server message or a network error. Subclasses
 * may override onError and skip all of this.
 */
package com.vellavik.jr.financial.net;

import android.content.Intent;

import com.vellavik.jr.financial.App;
import com.vellavik.jr.financial.app.AppFlags;
import com.vellavik.jr.financial.app.main.MainActivity;
import com.vellavik.jr.financial.calc.ToastHelper;
import com.vellavik.jr.financial.data.UserSession;
import com.vellavik.jr.financial.model.Result;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class ResultCallback<T> implements Callback<Result<T>> {

    @Override
    public void onResponse(Call<Result<T>> call, Response<Result<T>> response) {
        try {
            if (response.isSuccessful() && response.body() != null && response.body().success()) {
                // A successful response still carries the login state: when isLogin is false the
                // local session is cleared, but the data is still delivered.
                if (!response.body().isLogin()) {
                    UserSession.getInstance().clearSession();
                }
                AppFlags.enabled = true;
                onSuccess(response.body().getData());
            } else {
                onError(response, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<Result<T>> call, Throwable e) {
        // With no Response, the default onError falls through to the network-error toast.
        onError(null, e);
    }

    protected void onError(Response<Result<T>> response, Throwable e) {
        try {
            if (response != null && response.body() != null && response.body().getCode() == 401) {
                ToastHelper.getInstance().show("您的登录信息已失效，请重新登录");
                UserSession.getInstance().clearSession();
                Intent intent = new Intent();
                intent.setClass(App.getInstance(), MainActivity.class);
                // NEW_TASK is required because the activity is started from the application
                // context rather than from an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                App.getInstance().startActivity(intent);
            } else {
                if (response != null && response.body() != null) {//网络正常但接口异常
                    // A non-401 failure with a body shows the server's message as is, while a
                    // missing response or body shows the generic network message.
                    ToastHelper.getInstance().show(response.body().getMsg());
                } else {//网络出现异常了
                    ToastHelper.getInstance().show("网络连接异常");
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    protected abstract void onSuccess(T t);
}

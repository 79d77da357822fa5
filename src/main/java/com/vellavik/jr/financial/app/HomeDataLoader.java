/*
 * Asks the server for its status with no parameters. When the call fails with a response body, it
 * turns AppFlags.enabled off and copies the body's message into AppFlags.message; a successful
 * reply changes nothing.
 */
package com.vellavik.jr.financial.app;

import com.vellavik.jr.financial.base.BasePresenter;
import com.vellavik.jr.financial.data.ApiClient;
import com.vellavik.jr.financial.model.Result;
import com.vellavik.jr.financial.net.ResultCallback;

import java.util.HashMap;

import retrofit2.Response;

public class HomeDataLoader extends BasePresenter {

    private ApiClient dataRepository = ApiClient.getInstance();

    public void loadData() {
        dataRepository.getServerStatus(new ResultCallback<String>() {
            @Override
            protected void onSuccess(String data) {
            }

            @Override
            protected void onError(Response<Result<String>> response, Throwable throwable) {
                // A failure with no response or no body leaves both flags as they were.
                if (response != null && response.body() != null) {
                    AppFlags.enabled = false;
                    AppFlags.message = response.body().getMsg();
                }
            }
        }, new HashMap<String, String>());
    }
}

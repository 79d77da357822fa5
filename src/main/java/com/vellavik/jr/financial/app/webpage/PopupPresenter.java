/*
 * Fetches popup entries through ApiClient and hands the list back to the owning WebViewActivity,
 * which decides what to show; the request runs asynchronously, so showPopups is reached later from
 * the callback, not from loadPopups itself.
 */
package com.vellavik.jr.financial.app.webpage;

import com.vellavik.jr.financial.base.BasePresenter;
import com.vellavik.jr.financial.data.ApiClient;
import com.vellavik.jr.financial.model.PopupInfo;
import com.vellavik.jr.financial.model.Result;
import com.vellavik.jr.financial.net.ResultCallback;

import java.util.HashMap;
import java.util.List;

import retrofit2.Response;

public class PopupPresenter extends BasePresenter {
    private WebViewActivity activity;
    private ApiClient apiClient;

    public PopupPresenter(WebViewActivity activity, ApiClient apiClient) {
        this.activity = activity;
        this.apiClient = apiClient;
    }

    public void loadPopups() {
        // The request carries an empty parameter map; on failure nothing reaches the activity
        // beyond the base callback's handling.
        apiClient.getPopup(new HashMap()).enqueue(new ResultCallback<List<PopupInfo>>() {
            @Override
            protected void onSuccess(List<PopupInfo> popupInfos) {
                activity.showPopups(popupInfos);
            }

            @Override
            protected void onError(Response<Result<List<PopupInfo>>> response, Throwable t) {
                super.onError(response, t);
            }
        });
    }

}

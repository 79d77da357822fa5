/*
 * Fetches the signed-in user's personal info for MeFragment and stops its swipe-refresh spinner on
 * every outcome. Without a login it skips the request and clears the displayed info. A failure
 * whose result body carries code 403 logs the user out, restarts through the host activity and
 * clears the info.
 */
package com.vellavik.jr.financial.app.mine;

import com.vellavik.jr.financial.base.BasePresenter;
import com.vellavik.jr.financial.data.ApiClient;
import com.vellavik.jr.financial.data.UserSession;
import com.vellavik.jr.financial.model.PersonalInfoResponse;
import com.vellavik.jr.financial.model.Result;
import com.vellavik.jr.financial.net.ResultCallback;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

public class MePresenter extends BasePresenter {

    private final MeFragment fragment;
    private ApiClient repository;
    /**
     * Sent with every request; nothing is ever put into it, so it stays empty.
     */
    private Map<String, String> params;

    public MePresenter(MeFragment fragment) {
        this.fragment = fragment;
        this.repository = ApiClient.getInstance();
        this.params = new HashMap<>();
    }

    public void loadPersonalInfo() {
        if (UserSession.isLoggedIn()) {
            repository.getPersonalInfo(new ResultCallback<PersonalInfoResponse>() {
                @Override
                protected void onSuccess(PersonalInfoResponse data) {
                    fragment.sr_refresh.setRefreshing(false);
                    fragment.updatePersonalInfo(data);
                }

                @Override
                protected void onError(Response<Result<PersonalInfoResponse>> response, Throwable t) {
                    // The base handler runs first, then the spinner stops whatever the error was.
                    super.onError(response, t);
                    fragment.sr_refresh.setRefreshing(false);
                    // Each check guards the next: a failed call may give no response, and a
                    // response may have no body.
                    if(response != null
                            && response.body() != null
                            && response.body().getCode() == 403){
                        UserSession.logoutAndRestart(fragment.getHostActivity());
                        fragment.updatePersonalInfo(null);
                    }
                }
            }, params);
        } else {
            // 未登录
            fragment.updatePersonalInfo(null);
            fragment.sr_refresh.setRefreshing(false);
        }
    }

}

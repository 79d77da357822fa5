/*
 * Fetches the remote config list as soon as it is constructed, stores it as JSON in IconConfig and
 * hands it to the listener. A successful response whose data is null reaches neither the store nor
 * the listener. Errors go to onLoadError with the Response, which is null when the network call
 * itself failed. The error handler does not call super, so the default toasts and 401 handling of
 * ResultCallback do not run.
 */
package com.vellavik.jr.financial.data;

import com.alibaba.fastjson.JSON;
import com.vellavik.jr.financial.app.IconConfig;
import com.vellavik.jr.financial.model.ConfigListInfo;
import com.vellavik.jr.financial.model.Result;
import com.vellavik.jr.financial.net.ResultCallback;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

public class ConfigLoader {
    private ApiClient apiClient = ApiClient.getInstance();
    private ConfigCallback listener;

    /**
     * The listener is assigned before load starts the request, so the callbacks always find it
     * set.
     */
    public ConfigLoader(ConfigCallback listener) {
        this.listener = listener;
        load();
    }

    public void load() {
        Map<String, String> params = new HashMap<>();
        apiClient.getConfigListInfo(params).enqueue(new ResultCallback<ConfigListInfo>() {
            @Override
            protected void onSuccess(ConfigListInfo configListInfo) {
                if (configListInfo != null) {
                    // The config is saved before the listener is told, so the listener can already
                    // read the new values from IconConfig.
                    IconConfig.getInstance().saveIconInfo(JSON.toJSONString(configListInfo));
                    listener.onConfigLoaded(configListInfo);
                }
            }

            @Override
            protected void onError(Response<Result<ConfigListInfo>> response, Throwable e) {
                listener.onLoadError(response);
            }
        });
    }

    public interface ConfigCallback {
        void onLoadError(Response<Result<ConfigListInfo>> response);

        void onConfigLoaded(ConfigListInfo configListInfo);
    }
}

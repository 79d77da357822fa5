/*
 * OkHttp interceptor that logs the method and URL, passes the request on unchanged, then logs the
 * status code with the same URL.
 */
package com.vellavik.jr.base.http;

import com.vellavik.jr.financial.util.LogUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** Logs each request and the status of its answer. */
public class LoggingInterceptor implements Interceptor {
    private static final String TAG = "http";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        LogUtils.info(TAG, request.method() + " " + request.url());
        // If proceed throws, the IOException propagates and no status line is logged.
        Response response = chain.proceed(request);
        LogUtils.info(TAG, response.code() + " " + request.url());
        return response;
    }
}

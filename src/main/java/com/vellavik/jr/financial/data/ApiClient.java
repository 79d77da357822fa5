/*
 * Builds one Retrofit ApiService over an OkHttp client and wraps its endpoints so that callers
 * pass a mutable parameter map. All wrappers except getImgCaptcha put a millisecond timestamp into
 * that map and then a signature from SignUtils computed over the whole map. They then either
 * enqueue the call with the given callback or return the Call for the caller to run. Paged lists
 * are handed out as PageLoader or PagedLoader subclasses, which add their paging keys before
 * signing. Every request passes through one interceptor that adds common headers, including the
 * session cookie read from UserSession when the request is sent.
 */
package com.vellavik.jr.financial.data;

import android.os.Build;

import com.vellavik.jr.base.http.LoggingInterceptor;
import com.vellavik.jr.financial.api.ApiService;
import com.vellavik.jr.financial.app.DeviceInfo;
import com.vellavik.jr.financial.model.AccountInfo;
import com.vellavik.jr.financial.model.Banner;
import com.vellavik.jr.financial.model.CalendarDataVo2;
import com.vellavik.jr.financial.model.CheckBind;
import com.vellavik.jr.financial.model.ConfigListInfo;
import com.vellavik.jr.financial.model.DiscoverPage;
import com.vellavik.jr.financial.model.IndexPage;
import com.vellavik.jr.financial.model.InvestOrderPage;
import com.vellavik.jr.financial.model.InvestPage;
import com.vellavik.jr.financial.model.InvestResult;
import com.vellavik.jr.financial.model.LoginInfo;
import com.vellavik.jr.financial.model.ExtInfo;
import com.vellavik.jr.financial.model.PersonalInfoResponse;
import com.vellavik.jr.financial.model.PopupInfo;
import com.vellavik.jr.financial.model.ProjectDetailInfo;
import com.vellavik.jr.financial.model.ProjectPage;
import com.vellavik.jr.financial.model.Result;
import com.vellavik.jr.financial.net.JsonConverterFactory;
import com.vellavik.jr.financial.util.LogUtils;
import com.vellavik.jr.financial.util.SignUtils;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;

public class ApiClient {
    private static final String TAG = LogUtils.tagOf(ApiClient.class);

    /**
     * Created on the first getInstance call; the null check and the assignment are not
     * synchronized.
     */
    private static ApiClient instance;
    /**
     * The pagers reach this field through the enclosing instance when a request is built, so they
     * pick up a service rebuilt by setBaseUrl.
     */
    private ApiService apiService;
    private String baseUrl = "https://api.wealth-app.example";

    private ApiClient() {
        init();
    }

    /**
     * Returns the shared client, building it and its service on first use.
     */
    public static ApiClient getInstance() {
        if (ApiClient.instance == null) {
            ApiClient.instance = new ApiClient();
        }

        return ApiClient.instance;
    }

    /**
     * getInstance must have run first, because this writes into the existing instance. It then
     * rebuilds the client and service, so only calls created afterwards go to the new base URL.
     */
    public static void setBaseUrl(String baseUrl) {
        ApiClient.instance.baseUrl = baseUrl;
        ApiClient.instance.init();
    }

    private void init() {
        // Built once per init, so the SDK level and device id in the user agent are fixed until
        // the next init. The headers below, by contrast, are read again for each request.
        final String userAgent = "Android/29/com.vellavik.jr.financial/1.5.2/" + Build.VERSION.SDK_INT + "/"
                + DeviceInfo.getDeviceId() + DeviceInfo.getUserAgent();
        // Application interceptors run in the order they are added, so the logging interceptor
        // sees the request after these headers are set.
        final OkHttpClient client = new OkHttpClient().newBuilder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // header() replaces any existing User-Agent and cookie, while addHeader appends a
                // value. Because the cookie is read from UserSession on every request, a login or
                // logout takes effect without rebuilding the client.
                return chain.proceed(chain.request().newBuilder()
                                .header("User-Agent", userAgent)
                                .header("cookie", UserSession.getInstance().getCookieHeader())
                                .addHeader("device_id", DeviceInfo.getDeviceId() + "")
                                .addHeader("version", DeviceInfo.getAppVersion())
                                .addHeader("channel", DeviceInfo.getChannel() + "")
                                .addHeader("network_type", String.valueOf(DeviceInfo.getNetworkType()))
                                .addHeader("platform_type", "Android")
                                .addHeader("os_version", DeviceInfo.getOsVersion() + "")
                                .build()
                );
            }
        }).addInterceptor(new LoggingInterceptor()).connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS).build();

        // callFactory makes Retrofit send requests through the client above, with its headers and
        // its 30-second timeouts, and JsonConverterFactory turns the bodies into Result objects.
        final Retrofit retrofit = new Retrofit.Builder().baseUrl(this.baseUrl)
                .addConverterFactory(new JsonConverterFactory())
                .callFactory(client)
                .build();

        this.apiService = retrofit.create(ApiService.class);
    }

    public void getIndexPage(Callback<Result<IndexPage>> callback, Map<String, String> params) {
        // The timestamp goes in before sign so that the signature covers it. sign must be the last
        // key added, because a key added after it would not be signed.
        params.put("timestamp", System.currentTimeMillis() + "");
        params.put("sign", SignUtils.sign(params));
        apiService.getIndexPage(params).enqueue(callback);
    }

    /**
     * The "size" sent to the server must equal pageSize, because PageLoader treats a page with
     * fewer than pageSize items as the last one. The "page" key is put in by PageLoader.loadPage
     * before requestPage runs, so the signature covers it.
     */
    public PageLoader projectPager() {
        return new PageLoader<ProjectPage>() {
            @Override
            protected int pageSize(int pageIndex) {
                return 10;
            }

            @Override
            protected Call<Result<ProjectPage>> requestPage(Map<String, String> params) {
                params.put("timestamp", System.currentTimeMillis() + "");
                params.put("size", "10");
                params.put("sign", SignUtils.sign(params));
                return apiService.getProjects(params);
            }
        };
    }

    public void getServerStatus(Callback<Result<String>> callback, Map<String, String> params) {
        params.put("timestamp", System.currentTimeMillis() + "");
        params.put("sign", SignUtils.sign(params));
        apiService.getServerStatus(params).enqueue(callback);
    }

    /**
     * Returns the signed Call without enqueuing it, so the caller decides when and how to run it;
     * the other Call-returning wrappers work the same way.
     */
    public Call<Result<LoginInfo>> login(Map<String, String> params) {
        params.put("timestamp", System.currentTimeMillis() + "");
        params.put("sign", SignUtils.sign(params));
        return apiService.kzLogin(params);
    }

    public void getPersonalInfo(Callback<Result<PersonalInfoResponse>> callback, Map<String, String> params) {
        params.put("timestamp", System.currentTimeMillis() + "");
        params.put("sign", SignUtils.sign(params));
        apiService.personalInfo(params).enqueue(callback);
    }

    public Call<Result<AccountInfo>> sendMCode(Map<String, String> params) {
        params.put("timestamp", System.currentTimeMillis() + "");
        params.put("sign", SignUtils.sign(params));
        return apiService.sendMCode(params);
    }

    public Call<Result<String>> setPassword(Map<String, String> params) {
        params.put("timestamp", System.currentTimeMillis() + "");
        params.put("sign", SignUtils.sign(params));
        return apiService.setPassword(params);
    }

    public Call<Result<LoginInfo>> msgLogin(Map<String, String> params) {
        params.put("timestamp", System.currentTimeMillis() + "");
        params.put("sign", SignUtils.sign(params));
        return apiService.msgLogin(params);
    }

    public Call<Result<LoginInfo>> passwordLogin(Map<String, String> params) {
        params.put("timestamp", System.currentTimeMillis() + "");
        params.put("sign", SignUtils.sign(params));
        return apiService.passwordLogin(params);
    }

    public Call<Result<CalendarDataVo2>> getCalendar(Map<String, String> params) {
        params.put("timestamp", System.currentTimeMillis() + "");
        params.put("sign", SignUtils.sign(params));
        return apiService.returnCalendar(params);
    }

    /**
     * The only request here that sends no timestamp or sign: the mobile number is passed straight
     * through, and the body comes back as a raw ResponseBody rather than a Result.
     */
    public Call<ResponseBody> getImgCaptcha(String mobile) {
        return apiService.getImgCaptcha(mobile);
    }

    public Call<Result<List<PopupInfo>>> getPopup(Map<String, String> params) {
        params.put("timestamp", System.currentTimeMillis() + "");
        params.put("sign", SignUtils.sign(params));
        return apiService.getPopup(params);
    }

    public Call<Result<CheckBind>> getPiaoJiaCheckBind(Map<String, String> params) {
        params.put("timestamp", System.currentTimeMillis() + "");
        params.put("sign", SignUtils.sign(params));
        return apiService.getPiaoJiaCheckBind(params);
    }

    public Call<Result<ConfigListInfo>> getConfigListInfo(Map<String, String> params) {
        params.put("timestamp", System.currentTimeMillis() + "");
        params.put("sign", SignUtils.sign(params));
        return apiService.getConfigListInfo(params);
    }

    public Call<Result<String>> unBindJPush(Map<String, String> params) {
        params.put("timestamp", System.currentTimeMillis() + "");
        params.put("sign", SignUtils.sign(params));
        return apiService.unBindJPush(params);
    }

    public PagedLoader<ExtInfo> messagePager() {
        return new PagedLoader<ExtInfo>() {
            @Override
            protected int getPageSize(int pageIndex) {
                return 10;
            }

            @Override
            protected Call<Result<List<ExtInfo>>> buildRequest(Map<String, String> params, int pageIndex) {
                // pageNo is one more than pageIndex, so index 0 asks for page 1. pageSize is read
                // from getPageSize, so the size sent matches the size checked.
                params.put("pageNo", pageIndex + 1 + "");
                params.put("pageSize", getPageSize(pageIndex)+"");
                params.put("timestamp", System.currentTimeMillis() + "");
                params.put("sign", SignUtils.sign(params));
                return apiService.getMsgList(params);
            }
        };
    }

    public Call<Result<Banner>> getAdvertising(Map<String, String> params) {
        params.put("timestamp", System.currentTimeMillis() + "");
        params.put("sign", SignUtils.sign(params));
        return apiService.getAdvertising(params);
    }

    // 标的：项目详情
    public void getProjectDetailInfo(Callback<Result<ProjectDetailInfo>> callback, Map<String, String> params) {
        params.put("timestamp", System.currentTimeMillis() + "");
        params.put("sign", SignUtils.sign(params));

        apiService.getProjectDetailInfo(params).enqueue(callback);
    }

    // 发现：发现页面
    public void getDiscoverPage(Callback<Result<DiscoverPage>> callback, Map<String, String> params) {
        params.put("timestamp", System.currentTimeMillis() + "");
        params.put("sign", SignUtils.sign(params));

        apiService.getDiscoverPage(params).enqueue(callback);
    }

    // 投资：投资详情页
    public void getInvestPage(Callback<Result<InvestPage>> callback, Map<String, String> params) {
        params.put("timestamp", System.currentTimeMillis() + "");
        params.put("sign", SignUtils.sign(params));

        apiService.getInvestPage(params).enqueue(callback);
    }

    // 投资：确认投资
    public void investProject(Callback<Result<InvestResult>> callback, Map<String, String> params) {
        params.put("timestamp", System.currentTimeMillis() + "");
        params.put("sign", SignUtils.sign(params));

        apiService.investProject(params).enqueue(callback);
    }

    // 投资：取消投资
    public void cancelInvestOrder(Callback<Result<String>> callback, Map<String, String> params) {
        params.put("timestamp", System.currentTimeMillis() + "");
        params.put("sign", SignUtils.sign(params));

        apiService.cancleInvestOrder(params).enqueue(callback);
    }

    /**
     * Same paging as projectPager, with page size 10 both sent and checked, but against a
     * different list endpoint.
     */
    public PageLoader bigProjectPager() {
        return new PageLoader<ProjectPage>() {
            @Override
            protected int pageSize(int pageIndex) {
                return 10;
            }

            @Override
            protected Call<Result<ProjectPage>> requestPage(Map<String, String> params) {
                params.put("timestamp", System.currentTimeMillis() + "");
                params.put("size", "10");
                params.put("sign", SignUtils.sign(params));
                return apiService.getBigeProjectList(params);
            }
        };
    }

    // 设置：设置密保信息
    public void setSecurity(Callback<Result<String>> callback, Map<String, String> params) {
        params.put("timestamp", System.currentTimeMillis() + "");
        params.put("sign", SignUtils.sign(params));
        apiService.setSecurity(params).enqueue(callback);
    }

    /**
     * Pages over the investment orders with InvestOrderPage results, and the same 10-item size is
     * both sent and used as the end-of-data test.
     */
    public PageLoader investOrderPager() {
        return new PageLoader<InvestOrderPage>() {
            @Override
            protected int pageSize(int pageIndex) {
                return 10;
            }

            @Override
            protected Call<Result<InvestOrderPage>> requestPage(Map<String, String> params) {
                params.put("timestamp", System.currentTimeMillis() + "");
                params.put("size", "10");
                params.put("sign", SignUtils.sign(params));
                return apiService.getInvestOrder(params);
            }
        };
    }

    public void getUpdateConfig(Callback<Result<com.alvivel.android.update.UpdateInfo>> callback, Map<String, String> params) {
        params.put("timestamp", System.currentTimeMillis() + "");
        params.put("sign", SignUtils.sign(params));
        apiService.getUpdateConfig(params).enqueue(callback);
    }
}

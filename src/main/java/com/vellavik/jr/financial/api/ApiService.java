package com.vellavik.jr.financial.api;

import com.alvivel.android.update.UpdateInfo;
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

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * api
 */

public interface ApiService {

    /**
     * 发送验证码
     */
    @POST("login/appSendMCode")
    Call<Result<AccountInfo>> sendMCode(@Body Map<String, String> params);

    /**
     * 登录
     */
    @POST("login/msgLogin")
    Call<Result<LoginInfo>> msgLogin(@Body Map<String, String> params);

    /**
     * 密码登录
     */
    @POST("login/passwordLogin")
    Call<Result<LoginInfo>> passwordLogin(@Body Map<String, String> params);

    /**
     * 首页
     */
    @POST("index/homePage")
    Call<Result<IndexPage>> getIndexPage(@Body Map<String, String>
                                                     params);

    /**
     * 个人中心
     */
    @POST("mine/minePage")
    Call<Result<PersonalInfoResponse>> personalInfo(@Body Map<String, String> params);

    /**
     * 获取产品列表
     */
    @POST("index/investPage")
    Call<Result<ProjectPage>> getProjects(@Body Map<String, String> params);


    /**
     * 获取产品详情
     */
    @POST("project/detail")
    Call<Result<ProjectDetailInfo>> getProjectDetailInfo(@Body Map<String, String> params);

    /**
     * 购买页面
     */
    @POST("project/investPage")
    Call<Result<InvestPage>> getInvestPage(@Body Map<String, String> params);

    /**
     * 购买
     */
    @POST("project/invest")
    Call<Result<InvestResult>> investProject(@Body Map<String, String> params);

    /**
     * 投资列表
     */
    @POST("mine/myInvestOrderList/")
    Call<Result<InvestOrderPage>> getInvestOrder(@Body Map<String, String> params);


    /**
     * 消息中心
     */
    @POST("apppush/datas")
    Call<Result<List<ExtInfo>>> getMsgList(@Body Map<String, String> params);

    /**
     * 安全设置
     */
    @POST("mine/setSecurity/")
    Call<Result<String>> setSecurity(@Body Map<String, String> params);

    /**
     * 广告
     */
    @POST("app/ad")
    Call<Result<Banner>> getAdvertising(@Body Map<String, String> params);

    /**
     * 菜单配置
     */
    @POST("app/menus")
    Call<Result<ConfigListInfo>> getConfigListInfo(@Body Map<String, String> params);

    /**
     * 版本信息
     */
    @POST("app/version_v2")
    Call<Result<UpdateInfo>> getUpdateConfig(@Body Map<String, String> params);

    /**
     * 获取服务器状态
     */
    @POST("/app/serverstatus")
    Call<Result<String>> getServerStatus(@Body Map<String, String> params);

    /**
     * 弹窗配置
     */
    @POST("app/bannerConfig")
    Call<Result<List<PopupInfo>>> getPopup(@Body Map<String, String> params);

    /**
     * 大额专区
     */
    @POST("project/specialListPage")
    Call<Result<ProjectPage>> getBigeProjectList(@Body Map<String, String> params);

    /**
     * 取消
     */
    @POST("project/cancelInvestOrder")
    Call<Result<String>> cancleInvestOrder(@Body Map<String, String> params);

    /**
     * 返款
     */
    @POST("mine/returnCalendar_v2")
    Call<Result<CalendarDataVo2>> returnCalendar(@Body Map<String, String> params);

    /**
     * 检测是否绑定票加
     */
    @POST("/app/activityConfig")
    Call<Result<CheckBind>> getPiaoJiaCheckBind(@Body Map<String, String> params);

    /**
     * 发现
     */
    @POST("index/discoverPage")
    Call<Result<DiscoverPage>> getDiscoverPage(@Body Map<String, String> params);

    /**
     * 请求图形验证码 mobile 手机号
     */
    @GET("login/gCode")
    Call<ResponseBody> getImgCaptcha(@Query("mobile") String mobile);

    /**
     * 验证图形验证码
     */
    @POST("login/verifyGCode")
    Call<Result<String>> verifyGCode(@Body Map<String, String> params);

    /**
     * 设置密码
     */
    @POST("login/setPassword")
    Call<Result<String>> setPassword(@Body Map<String, String> params);

    /**
     * 注销 JPush
     */
    @POST("/login/exit")
    Call<Result<String>> unBindJPush(@Body Map<String, String> params);

    /**
     * kzLogin
     */
    @POST("login/kzLogin")
    Call<Result<LoginInfo>> kzLogin(@Body Map<String, String> params);
}

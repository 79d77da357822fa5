/*
 * Drives the invest screen through InvestActivity. Each public method fills the shared params map,
 * shows the activity's loading indicator, sends one ApiClient request and routes the callback
 * result back to the activity. Both methods reuse one params map and clear it first, so keys from
 * an earlier request are not sent with the next one.
 */
package com.vellavik.jr.financial.app.invest;

import com.vellavik.jr.financial.base.BasePresenter;
import com.vellavik.jr.financial.data.ApiClient;
import com.vellavik.jr.financial.model.InvestPage;
import com.vellavik.jr.financial.model.InvestResult;
import com.vellavik.jr.financial.model.Result;
import com.vellavik.jr.financial.net.ResultCallback;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

public class InvestPresenter extends BasePresenter {

  private ApiClient dataSource;
  private InvestActivity activity;

  private Map<String, String> params;

  public InvestPresenter(ApiClient dataSource, InvestActivity activity) {
    this.dataSource = dataSource;
    this.activity = activity;
    this.params = new HashMap<>();
  }

  /**
   * 加载投资页面数据
   */
  public void loadPage(int projectId) {
    // Cleared because the same map may still hold couponId and investAmount from an earlier invest
    // call.
    params.clear();
    params.put("pid", "" + projectId);
    activity.showLoading("");
    // The loading indicator is hidden in both callback paths, so a response of either kind
    // unblocks the screen.
    dataSource.getInvestPage(new ResultCallback<InvestPage>() {
      @Override
      protected void onSuccess(InvestPage investPage) {
        activity.hideLoading();
        activity.showInvestPage(investPage);
      }

      @Override
      protected void onError(Response<Result<InvestPage>> response, Throwable t) {
        super.onError(response, t);
        activity.hideLoading();
      }
    }, params);
  }

  /**
   * 提交投资
   */
  public void invest(int projectId, String couponId, String investAmount) {
    // Resets the map so that a pid left by loadPage is replaced and all three keys come from this
    // call.
    params.clear();
    params.put("pid", projectId + "");
    params.put("couponId", couponId);
    params.put("investAmount", investAmount);
    activity.showLoading("");
    dataSource.investProject(new ResultCallback<InvestResult>() {
      @Override
      protected void onSuccess(InvestResult investResult) {
        activity.handleInvestResult(investResult);
        activity.hideLoading();
      }

      @Override
      protected void onError(Response<Result<InvestResult>> response, Throwable t) {
        super.onError(response, t);
        // The activity is told about the failure after the base class's error handling runs, and
        // before the indicator is hidden.
        activity.onInvestFailed();
        activity.hideLoading();
      }
    }, params);
  }
}

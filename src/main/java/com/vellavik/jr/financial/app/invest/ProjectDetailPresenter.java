/*
 * Loads one project's detail for ProjectDetailActivity. loadDetail puts the project id into a
 * params map, shows loading, and asks the shared ApiClient instance for the detail. On success it
 * hands the result to the activity to bind.
 */
package com.vellavik.jr.financial.app.invest;

import com.vellavik.jr.financial.base.BasePresenter;
import com.vellavik.jr.financial.data.ApiClient;
import com.vellavik.jr.financial.model.ProjectDetailInfo;
import com.vellavik.jr.financial.model.Result;
import com.vellavik.jr.financial.net.ResultCallback;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

public class ProjectDetailPresenter extends BasePresenter {

  private ProjectDetailActivity activity;
  private ApiClient dataSource;

  private Map<String, String> params;

  public ProjectDetailPresenter(ProjectDetailActivity activity) {
    this.activity = activity;
    this.dataSource = ApiClient.getInstance();

    this.params = new HashMap<>();
  }

  /**
   * 加载项目详情
   */
  public void loadDetail(int projectId) {
    // The map is not cleared here, but pid is the only key ever put, so each call overwrites the
    // previous id.
    params.put("pid", "" + projectId);
    activity.showLoading("");
    dataSource.getProjectDetailInfo(new ResultCallback<ProjectDetailInfo>() {
      @Override
      protected void onSuccess(ProjectDetailInfo projectDetailInfo) {
        activity.hideLoading();
        activity.bindDetail(projectDetailInfo);
      }

      @Override
      protected void onError(Response<Result<ProjectDetailInfo>> response, Throwable t) {
        // Loading is hidden before the base error handling runs.
        activity.hideLoading();
        super.onError(response, t);
      }
    }, params);
  }
}

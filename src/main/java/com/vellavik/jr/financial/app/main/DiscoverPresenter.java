/*
 * Loads the discover page for EventFragment through ApiClient and sets the fragment's loading
 * status view from the result. The last page that loaded is kept in discoverPage, which
 * loadDiscover and its callbacks share. Because of that, a reload that fails or returns nothing
 * sets a different status depending on whether an earlier page is held.
 */
package com.vellavik.jr.financial.app.main;

import com.vellavik.jr.financial.data.ApiClient;
import com.vellavik.jr.financial.model.DiscoverPage;
import com.vellavik.jr.financial.model.Result;
import com.vellavik.jr.financial.net.ResultCallback;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

public class DiscoverPresenter extends LaunchPresenter {
  private ApiClient repository;
  private DiscoverPage discoverPage;
  private EventFragment eventFragment;
  private Map<String, String> params;

  /**
   * params starts empty and is sent as-is with every discover request.
   */
  public DiscoverPresenter(EventFragment eventFragment, ApiClient repository) {
    this.repository = repository;
    this.eventFragment = eventFragment;
    this.params = new HashMap<>();
  }

  /**
   * Sets status 2 when no page has loaded yet and 1 when one is held, then starts the request.
   * There is no in-flight guard, so each call starts its own request.
   */
  public void loadDiscover() {
    //判断是否有缓存
    if (discoverPage == null) {
      eventFragment.loadingStatusView.setLoadStatus(2);
    } else {
      eventFragment.loadingStatusView.setLoadStatus(1);
    }
    repository.getDiscoverPage(new ResultCallback<DiscoverPage>() {
      @Override
      protected void onSuccess(DiscoverPage body) {
        // The fragment's view may be gone by the time the answer comes.
        if (eventFragment.loadingStatusView == null) return;
        // A null body sets status 4 but leaves any earlier page in discoverPage.
        if (body != null) {
          discoverPage = body;
          eventFragment.loadingStatusView.setLoadStatus(3);
          eventFragment.showPage(body);
        } else {
          eventFragment.loadingStatusView.setLoadStatus(4);
        }
      }

      @Override
      protected void onError(Response<Result<DiscoverPage>> response, Throwable throwable) {
        // The base callback's handling runs first, so it still happens when the view is gone and
        // the method returns early.
        super.onError(response, throwable);
        if (eventFragment.loadingStatusView == null) return;
        //加载出错（有缓存，无缓存）
        if (discoverPage == null) {
          eventFragment.loadingStatusView.setLoadStatus(4);
        } else {
          eventFragment.loadingStatusView.setLoadStatus(3);
        }
      }
    }, params);
  }
}

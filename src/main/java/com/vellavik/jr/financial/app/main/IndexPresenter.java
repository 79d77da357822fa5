/*
 * Loads the index page and popups for IndexFragment through ApiClient. loadIndex keeps the last
 * good page in indexPage and uses the loading flag so that only one index request is in flight;
 * both callbacks clear the flag. loadPopups does not touch that state and hands its list straight
 * to the fragment.
 */
package com.vellavik.jr.financial.app.main;

import com.vellavik.jr.financial.data.ApiClient;
import com.vellavik.jr.financial.model.IndexPage;
import com.vellavik.jr.financial.model.PopupInfo;
import com.vellavik.jr.financial.model.Result;
import com.vellavik.jr.financial.net.ResultCallback;

import java.util.HashMap;
import java.util.List;

import retrofit2.Response;

public class IndexPresenter extends LaunchPresenter {
  private ApiClient repository;
  private IndexPage indexPage;
  private IndexFragment indexFragment;
  private boolean loading = false;

  public IndexPresenter(IndexFragment indexFragment, ApiClient repository) {
    this.repository = repository;
    this.indexFragment = indexFragment;
  }

  public void loadIndex() {
    // A call made while a request is pending is dropped, not queued.
    if (loading) {
      return;
    }
    loading = true;
    //判断是否有缓存
    if (indexPage == null) {
      indexFragment.mLoadingStatusView.setLoadStatus(2);
    } else {
      indexFragment.mLoadingStatusView.setLoadStatus(1);
    }
    repository.getIndexPage(new ResultCallback<IndexPage>() {
      @Override
      protected void onSuccess(IndexPage body) {
        loading = false;
        // A null body clears the flag but leaves the status that was set before the request.
        if (body != null) {
          indexPage = body;
          indexFragment.mLoadingStatusView.setLoadStatus(3);
          indexFragment.showIndexPage(body);
        }
      }

      @Override
      protected void onError(Response<Result<IndexPage>> response, Throwable throwable) {
        super.onError(response, throwable);
        loading = false;
        //加载出错（有缓存，无缓存）
        if (indexPage == null) {
          indexFragment.mLoadingStatusView.setLoadStatus(4);
        } else {
          indexFragment.mLoadingStatusView.setLoadStatus(3);
        }
      }
    }, new HashMap<>());
  }

  public void loadPopups() {
    // Unlike loadIndex, this call has no in-flight guard. Whatever body arrives, including null,
    // is passed straight to the fragment.
    repository.getPopup(new HashMap<>())
        .enqueue(new ResultCallback<List<PopupInfo>>() {
          @Override
          protected void onSuccess(List<PopupInfo> body) {
            indexFragment.showPopups(body);
          }

          @Override
          protected void onError(Response<Result<List<PopupInfo>>> response, Throwable throwable) {
            super.onError(response, throwable);
          }
        });
  }
}

/*
 * Loads a list page by page. A subclass builds the Retrofit call for a page index and gives the
 * expected page size, and load enqueues that call and reports states and data through Callback.
 * The loading and reachedEnd flags make a call during a request, or after the last page, return at
 * once. A refresh restarts at page 0.
 */
package com.vellavik.jr.financial.data;

import android.util.Log;

import com.vellavik.jr.financial.model.Result;
import com.vellavik.jr.financial.net.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/** 分页加载 */
public abstract class PagedLoader<T> {
  private Map<String, String> params = new HashMap<>();
  /**
   * Starts at -1 so that the first load, after the increment, asks for page 0.
   */
  private int page = -1;
  private boolean loading;
  private boolean reachedEnd;

  public PagedLoader() {
  }

  protected abstract Call<Result<List<T>>> buildRequest(Map<String, String> params, int page);

  protected abstract int getPageSize(int page);

  public interface Callback<T> {
    /** 1: 可继续加载, 2: 加载中, 3: 加载失败, 4: 已全部加载 */
    void onState(int state);

    void onData(int page, List<T> data);
  }

  public void load(final Callback<T> callback, boolean refresh) {
    // A refresh is also ignored while a request is in flight, because the loading check comes
    // first.
    if (loading || (reachedEnd && !refresh)) {
      return;
    }

    if (refresh) {
      page = -1;
      reachedEnd = false;
    }

    page++;

    final Call<Result<List<T>>> call = buildRequest(params, page);
    loading = true;
    callback.onState(2);
    call.enqueue(new ResultCallback<List<T>>() {

      @Override
      protected void onSuccess(List<T> obj) {
        List<T> list = obj;
        if (list == null) {
          list = new ArrayList<>();
        }
        loading = false;
        // A short page marks the end. With a page size of 20, a reply of 12 items gives state 4
        // and blocks further loads until a refresh. A null body counts as an empty page.
        if (list.size() < getPageSize(page)) {
          reachedEnd = true;
          callback.onState(4);
        } else {
          callback.onState(1);
        }
        // The state is always reported before the data for the same page.
        callback.onData(page, list);
      }

      @Override
      protected void onError(Response<Result<List<T>>> response, Throwable t) {
        super.onError(response, t);
        Log.e("onError", "onError");
        // The failed page is asked for again by the next load.
        page--;
        loading = false;
        callback.onState(3);
      }

    });
  }

}

/*
 * Drives paging for a list endpoint. loadPage moves a page counter forward, puts it in params as
 * "page", asks the subclass for the call and reports states and pages to a Listener. A load is
 * ignored while another is running, and after the last page has been reached unless reset is true.
 * A page shorter than pageSize marks the end, and an error moves the counter back.
 */
package com.vellavik.jr.financial.data;

import com.vellavik.jr.base.util.CollectionUtils;
import com.vellavik.jr.financial.model.Result;
import com.vellavik.jr.financial.net.ResultCallback;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 通用分页加载器
 */
public abstract class PageLoader<T extends PagedResult> {

    /**
     * Set only after the request is built and cleared in both callbacks; it keeps overlapping
     * loads from moving pageIndex twice.
     */
    private boolean loading;

    //是否没有新数据
    private boolean noMoreData;

    //结果分页
    private int pageIndex = -1;

    //依服务端结果页去获取进行第几页
    protected abstract Call<Result<T>> requestPage(Map<String, String> pre);

    //第几页的页大小
    protected abstract int pageSize(int pageIndex);

    public void loadPage(Listener<T> listener, boolean reset, Map<String, String> params) {
        if (loading || (noMoreData && !reset)) {
            return;
        }

        if (reset) {
            pageIndex = 0;
            noMoreData = false;
        }
        pageIndex++;

        params.put("page",pageIndex+"");

        final Call<Result<T>> call = requestPage(params);

        loading = true;
        // 状态：1 可继续加载，2 加载中，3 出错，4 没有更多
        listener.onStateChanged(2);
        call.enqueue(new ResultCallback<T>() {
            @Override
            protected void onSuccess(T t) {
                loading = false;

                // For example, with a page size of 10, a page of 7 items ends paging with state 4.
                // A page of exactly 10 gives state 1, and only the next load, which returns fewer
                // items, ends it. A null result also ends paging, yet it is still passed to
                // onPageLoaded.
                if (t == null || CollectionUtils.sizeOf(t.getData()) < pageSize(pageIndex)) {
                    noMoreData = true;
                    listener.onStateChanged(4);
                } else {
                    listener.onStateChanged(1);
                }

                listener.onPageLoaded(pageIndex, t);
            }

            @Override
            protected void onError(Response<Result<T>> response, Throwable e) {
                // The default handling runs first, which shows a toast or handles a 401 before the
                // state changes.
                super.onError(response, e);

                // The failed page is asked for again by the next load.
                pageIndex--;
                loading = false;
                listener.onStateChanged(3);
            }
        });
    }

    public interface Listener<T> {

        void onStateChanged(int newState);

        void onPageLoaded(int pageIndex, T result);
    }
}

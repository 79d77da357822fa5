/*
 * Loads paged messages for MsgActivity and reports loader states to a LoadingStatusView.
 * setLoadingView must be called before loadMessages, because loadMessages writes to the loading
 * view as its first step. Page index 0 replaces the held list and later pages append to it, and
 * the whole list goes to the activity after each page. State codes change the loading view only on
 * pull-to-refresh loads, though states 2 and 4 always toggle the activity's indicator.
 */
package com.vellavik.jr.financial.app.mine;

import com.vellavik.jr.financial.base.BasePresenter;
import com.vellavik.jr.financial.data.ApiClient;
import com.vellavik.jr.financial.data.PagedLoader;
import com.vellavik.jr.financial.model.ExtInfo;
import com.vellavik.jr.financial.view.LoadingStatusView;

import java.util.List;

public class MsgPresenter extends BasePresenter {

    private PagedLoader<ExtInfo> pager;
    /**
     * Holds the very list page 0 delivered, so later pages are added into that same list object.
     */
    private List<ExtInfo> msgList;
    private LoadingStatusView loadingView;
    private MsgActivity activity;
    private ApiClient repository;

    public MsgPresenter(MsgActivity activity, ApiClient repository) {
        this.activity = activity;
        this.repository = repository;
        this.pager = repository.messagePager();
    }

    public void loadMessages(final boolean pullToRefresh) {
        // Every call sets status 5 before the pager starts, whatever the refresh flag.
        loadingView.setLoadStatus(5);
        pager.load(new PagedLoader.Callback<ExtInfo>() {
            @Override
            public void onData(int pageIndex, List<ExtInfo> list) {
                // Pages count from 0 here, unlike the 1-based check in InvestListPresenter; e.g.
                // pages 0, 1 and 2 of 20 items each leave 60 in msgList.
                if (pageIndex == 0) {
                    msgList = list;
                } else {
                    msgList.addAll(list);
                }
                activity.showMessages(msgList);
            }

            @Override
            public void onState(int state) {
                switch (state) {
                    case 1:
                        if (pullToRefresh){
                            loadingView.setLoadStatus(3);
                        }
                        break;
                    case 2:
                        // State 2 always shows the activity's indicator; on refresh the view gets
                        // 2 when there is no list yet and 1 otherwise.
                        activity.showLoading();
                        if (pullToRefresh) {
                            if (msgList == null) {
                                loadingView.setLoadStatus(2);
                            } else {
                                loadingView.setLoadStatus(1);
                            }
                        }
                        break;
                    case 3:
                        if (pullToRefresh) {
                            if (msgList != null) {
                                loadingView.setLoadStatus(3);
                            } else {
                                loadingView.setLoadStatus(4);
                            }
                        }
                        break;
                    case 4:
                        // State 4 always hides the activity's indicator and, on refresh, also sets
                        // status 3.
                        activity.hideLoading();
                        if (pullToRefresh){
                            loadingView.setLoadStatus(3);
                        }
                        break;
                    default:
                        break;
                }
            }
        }, pullToRefresh);
    }

    /**
     * The constructor leaves loadingView null, so this must run before loadMessages.
     */
    public void setLoadingView(LoadingStatusView loadingView) {
        this.loadingView = loadingView;
    }
}

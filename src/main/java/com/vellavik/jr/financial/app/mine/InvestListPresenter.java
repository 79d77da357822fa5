/*
 * Loads investment orders page by page for MyInvestListFragment, filtered by a status fixed at
 * construction. Each loadInvestOrders call hands the pager from ApiClient a listener, the refresh
 * flag and the shared params map. Page 1 replaces the held page and later pages append to its
 * order list. Loader state codes reach LoadingStatusView only on pull-to-refresh loads, while
 * other loads only change the fragment's footer.
 */
package com.vellavik.jr.financial.app.mine;

import com.vellavik.jr.financial.base.BasePresenter;
import com.vellavik.jr.financial.data.ApiClient;
import com.vellavik.jr.financial.data.PageLoader;
import com.vellavik.jr.financial.model.InvestOrderPage;
import com.vellavik.jr.financial.view.LoadingStatusView;

import java.util.HashMap;

public class InvestListPresenter extends BasePresenter {

    private MyInvestListFragment fragment;
    private InvestOrderPage investPage;
    private PageLoader<InvestOrderPage> pager;
    private ApiClient repository;
    /**
     * Request parameters reused by every page load; only "status" is ever set.
     */
    private HashMap<String,  String> params;
    private LoadingStatusView loadingView;

    public InvestListPresenter(MyInvestListFragment fragment,
                               ApiClient repository,
                               LoadingStatusView loadingView,
                               String status) {
        this.fragment = fragment;
        this.repository = repository;
        this.loadingView = loadingView;
        this.params = new HashMap<>();
        this.pager = repository.investOrderPager();
        params.put("status", status);
    }

    /**
     * pullToRefresh is passed to the pager and also decides whether the full-screen loading view
     * or the list footer reacts to state changes.
     */
    public void loadInvestOrders(final boolean pullToRefresh) {
        pager.loadPage(new PageLoader.Listener<InvestOrderPage>() {
            @Override
            public void onPageLoaded(int pageIndex, InvestOrderPage data) {
                // A null page becomes an empty InvestOrderPage, so the merge below and the
                // fragment always get an object.
                if (data == null) {
                    data = new InvestOrderPage();
                }

                // Page 1 replaces the held page and any other index appends into its list, so the
                // fragment receives one growing object; e.g. page 1 with 10 orders and then page 2
                // with 10 leaves 20.
                if (pageIndex == 1) {
                    investPage = data;
                } else {
                    investPage.getInvestOrderList().addAll(data.getInvestOrderList());
                }

                fragment.setOrderPage(investPage);

            }

            @Override
            public void onStateChanged(int state) {
                switch (state) {
                    case 1:
                        if (pullToRefresh){
                            loadingView.setLoadStatus(3);
                        }
                        break;
                    case 2:
                        // State 2 always shows the load-more indicator; on refresh the loading
                        // view gets 2 when no page is held yet and 1 when one is.
                        fragment.showLoadingMore();
                        if (pullToRefresh) {
                            if (investPage == null) {
                                loadingView.setLoadStatus(2);
                            } else {
                                loadingView.setLoadStatus(1);
                            }
                        }
                        break;
                    case 3:
                        // State 3 on refresh picks 3 if a page is held and 4 if none has loaded.
                        if (pullToRefresh) {
                            if (investPage != null) {
                                loadingView.setLoadStatus(3);
                            } else {
                                loadingView.setLoadStatus(4);
                            }
                        }
                        break;
                    case 4:
                        // State 4 clears the footer message on refresh and shows the end-of-list
                        // text otherwise.
                        if (pullToRefresh){
                            fragment.showLoadMoreMessage("");
                            loadingView.setLoadStatus(3);
                        } else {
                            fragment.showLoadMoreMessage("加载完了");
                        }
                        break;
                    default:
                        break;
                }
            }
        }, pullToRefresh, params);
    }

}

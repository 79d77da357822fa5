/*
 * Loads paged project lists for an activity through a pager taken from ApiClient, and turns the
 * pager's state callbacks into loading indicators and LoadingStatusView codes. The request
 * parameters are fixed when the presenter is built: "specialProjectType" set to "1", plus any
 * key=value pairs from the query string of the given URL. setStatusView must be called before
 * loadProjects, because loadProjects uses statusView straight away. A page numbered 1 replaces the
 * held ProjectPage and sets the title. Any later page appends its projects to that held page
 * before the whole page is shown again.
 */
package com.vellavik.jr.financial.app.invest;

import com.vellavik.jr.financial.base.BasePresenter;
import com.vellavik.jr.financial.data.ApiClient;
import com.vellavik.jr.financial.data.PageLoader;
import com.vellavik.jr.financial.model.ProjectPage;
import com.vellavik.jr.financial.util.StringUtils;
import com.vellavik.jr.financial.view.LoadingStatusView;

import java.util.HashMap;
import java.util.Map;

public class BigeInvestListPresenter extends BasePresenter {

    private PageLoader dataSource;
    private BigeInvestListActivity activity;
    private ProjectPage projectPage;
    private Map<String, String> params;
    private LoadingStatusView statusView;

    /**
     * Query pairs are put after the fixed entry, so a URL that has its own specialProjectType
     * replaces the "1".
     */
    public BigeInvestListPresenter(BigeInvestListActivity activity, ApiClient dataApi, String url) {
        this.activity = activity;
        this.dataSource = dataApi.bigProjectPager();
        this.params = new HashMap<>();
        this.params.put("specialProjectType", "1");

        // Any exception stops the parsing, and pairs put before it stay in params. For example,
        // "a?type=2&x" keeps type=2, then fails on "x", which has no '='. A URL with no '?' fails
        // at [1] and adds nothing.
        try {
            if (!StringUtils.isBlank(url)) {
                String query = url.split("\\?")[1];
                String[] pairs = query.split("&");

                if (pairs.length > 0) {
                    for (int i = 0; i < pairs.length; i++) {
                        params.put(pairs[i].split("=")[0], pairs[i].split("=")[1]);
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    public void loadProjects(boolean refresh) {
        // This runs before the request starts; a null statusView here throws a
        // NullPointerException.
        this.statusView.setLoadStatus(5);
        this.dataSource.loadPage(new PageLoader.Listener<ProjectPage>() {
            @Override
            public void onStateChanged(int state) {
                // States 2 and 4 always show or hide the activity's loading indicator. Each state
                // changes statusView only on a refresh, so loading more pages leaves the status
                // view as it is.
                switch (state) {
                    case 1:
                        if (refresh) {
                            statusView.setLoadStatus(3);
                        }
                        break;
                    case 2:
                        activity.showLoading();
                        if (refresh) {
                            // The status code depends on whether any page has been loaded before,
                            // so a first load and a reload can be shown differently.
                            if (projectPage == null) {
                                statusView.setLoadStatus(2);
                            } else {
                                statusView.setLoadStatus(1);
                            }
                        }
                        break;
                    case 3:
                        if (refresh) {
                            if (projectPage != null) {
                                statusView.setLoadStatus(3);
                            } else {
                                statusView.setLoadStatus(4);
                            }
                        }
                        break;
                    case 4:
                        activity.hideLoading();
                        if (refresh) {
                            statusView.setLoadStatus(3);
                        }
                        break;
                }
            }

            @Override
            public void onPageLoaded(int page, ProjectPage result) {
                activity.hideLoading();
                // A null result becomes an empty ProjectPage, so the code below always has an
                // object to read from.
                if (result == null) {
                    result = new ProjectPage();
                }
                if (page == 1) {
                    projectPage = result;
                    activity.showTitle(projectPage.getTitle());

                } else {
                    // This relies on an earlier page 1 having set projectPage; if none arrived,
                    // this line throws a NullPointerException.
                    projectPage.getProjectList().addAll(result.getProjectList());
                }
                activity.showProjects(projectPage);
            }

        }, refresh, params);
    }


    public void setStatusView(LoadingStatusView statusView) {
        this.statusView = statusView;
    }
}

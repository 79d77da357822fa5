/*
 * Loads paged project lists for a DetailFragment through ApiClient's project pager. The loading
 * state is shown through the fragment's loading indicator and a LoadingStatusView. Unlike the
 * big-project presenter, the caller passes the request parameters on every call. A page numbered 1
 * replaces the held ProjectPage, and any later page is appended to it. When page 1 carries a
 * non-empty list of type conditions, the type, rate and period lists are rebuilt and passed to the
 * fragment as filter options. setStatusView must be called before loadProjects.
 */
package com.vellavik.jr.financial.app.invest;

import com.vellavik.jr.financial.app.main.LaunchPresenter;
import com.vellavik.jr.financial.data.ApiClient;
import com.vellavik.jr.financial.data.PageLoader;
import com.vellavik.jr.financial.model.ProjectPage;
import com.vellavik.jr.financial.view.LoadingStatusView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ProjectListPresenter extends LaunchPresenter {
    private PageLoader dataSource;
    private DetailFragment fragment;
    private ProjectPage projectPage;
    private ApiClient dataApi;
    /**
     * Holds three lists in a fixed order (type, rate, period); the fragment's filter options get
     * exactly this list.
     */
    private List<List<String>> conditions;
    private LoadingStatusView statusView;


    public ProjectListPresenter(DetailFragment fragment, ApiClient dataApi) {
        this.fragment = fragment;
        this.dataApi = dataApi;
        this.dataSource = dataApi.projectPager();
        this.conditions = new ArrayList<>();
    }


    /**
     * On a refresh, states 1 to 4 set statusView codes the same way as in BigeInvestListPresenter,
     * and states 2 and 4 toggle the fragment's loading indicator.
     */
    public void loadProjects(boolean refresh, Map<String, String> params) {
        // This throws a NullPointerException if setStatusView has not been called.
        this.statusView.setLoadStatus(5);
        dataSource.loadPage(new PageLoader.Listener<ProjectPage>() {
            @Override
            public void onStateChanged(int state) {
                switch (state) {
                    case 1:
                        if (refresh) {
                            statusView.setLoadStatus(3);
                        }
                        break;
                    case 2:
                        fragment.showLoading();
                        if (refresh) {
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
                        fragment.hideLoading();
                        if (refresh) {
                            statusView.setLoadStatus(3);
                        }
                        break;
                }
            }

            @Override
            public void onPageLoaded(int page, ProjectPage result) {
                fragment.hideLoading();
                if (result == null) {
                    result = new ProjectPage();
                }
                if (page == 1) {
                    projectPage = result;
                } else {
                    // This needs a page 1 loaded before it; until then projectPage is null.
                    projectPage.getProjectList().addAll(result.getProjectList());
                }
                fragment.showPage(projectPage);

                // The filters are rebuilt only from page 1, and only when its type list has
                // entries, so loading more pages keeps the filters already shown.
                if (projectPage.getTypeCondition() != null && projectPage.getTypeCondition().size() > 0 && page == 1) {
                    // Clearing first keeps the list at exactly three entries after each rebuild.
                    conditions.clear();
                    conditions.add(projectPage.getTypeCondition());
                    conditions.add(projectPage.getRateCondition());
                    conditions.add(projectPage.getPeriodCondition());

                    fragment.setFilterOptions(conditions);
                }
            }

        }, refresh, params);

    }

    public void setStatusView(LoadingStatusView statusView) {
        this.statusView = statusView;
    }

}

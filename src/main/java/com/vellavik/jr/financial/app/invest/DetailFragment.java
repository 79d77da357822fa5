/*
 * Shows a paged list of investment projects, with a list header that holds a single featured
 * new-user project and a footer that shows loading progress. Loading is done by
 * ProjectListPresenter, which calls back into showPage, showLoading and hideLoading. Three tab
 * labels each open one shared filter popup. Picking an entry writes it into queryParams and
 * reloads with the refresh flag. Scrolling to the end of the list asks for the next page with the
 * same params. The filter tabs do nothing until setFilterOptions has supplied a non-empty list of
 * option groups.
 */
package com.vellavik.jr.financial.app.invest;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.analytics.HitBuilders;
import com.vellavik.jr.financial.App;
import com.vellavik.jr.financial.R;
import com.vellavik.jr.financial.base.BaseFragment;
import com.vellavik.jr.financial.app.main.MainActivity;
import com.vellavik.jr.financial.data.ApiClient;
import com.vellavik.jr.financial.model.Project;
import com.vellavik.jr.financial.model.ProjectPage;
import com.vellavik.jr.financial.view.LoadingStatusView;
import com.vellavik.jr.financial.view.popupwindow.SelectTypePopupWindow;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: 理财项目列表界面，顶部显示新手标，支持筛选
 */
public class DetailFragment extends BaseFragment implements View.OnClickListener, PopupWindow.OnDismissListener {
    public static DetailFragment newInstance() {
        return new DetailFragment();
    }

    @BindView(R.id.loading_status_view)
    public LoadingStatusView mLoadingStatusView;
    @BindView(R.id.list_view)
    public ListView mListView;
    @BindView(R.id.tv_project_type)
    TextView tv_project_type;
    @BindView(R.id.tv_project_earn)
    TextView tv_project_earn;
    @BindView(R.id.tv_time_limit)
    TextView tv_time_limit;

    /**
     * Created on the first filter tap and then reused for all three tabs; updateFilterArrows reads
     * it, so it only runs once the popup exists.
     */
    private SelectTypePopupWindow filterPopup;
    /**
     * Outer index is the tab: 0 project type, 1 rate, 2 period; each inner string is both the
     * label shown on the tab and the value sent as the query parameter.
     */
    private List<List<String>> filterOptions;
    /**
     * Filters add up here: each selection overwrites one key, so choices made on other tabs stay
     * in force for later refreshes and for scroll paging.
     */
    private Map<String, String> queryParams = new HashMap<>();

    private LinearLayout newBieLayout;
    private ProjectVHNew newBieView;
    private ArrayAdapter<Project> adapter;
    private View headerView;
    private ProjectListPresenter presenter;

    private ProgressBar progressBar;
    private TextView loadingText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detail, container, false);
        ButterKnife.bind(this, view);
        // The presenter receives this fragment as its view, so it must exist before anything below
        // can trigger a load.
        presenter = new ProjectListPresenter(this, ApiClient.getInstance());
        presenter.setStatusView(mLoadingStatusView);
        // Order matters: initFooter sets progressBar and loadingText, which showLoading and
        // hideLoading use. The header and footer are added to mListView before initListView calls
        // setAdapter, as older ListView versions require.
        initAdapter();
        initHeader();
        initFooter();
        initListView();
        mLoadingStatusView.setReLoadListener(new LoadingStatusView.OnReloadListener() {
            @Override
            public void onReload() {
                // Retries with the refresh flag and the current filters; the cast assumes the host
                // activity is MainActivity.
                presenter.loadProjects(true, queryParams);
                ((MainActivity) getActivity()).checkForUpdate();
            }
        });
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The null check skips the reload when the fragment becomes visible before onCreateView
        // has bound views and created the presenter.
        if (!hidden && mLoadingStatusView != null) {
            presenter.loadProjects(true, queryParams);
        }
    }


    /**
     * The header row collapses with GONE when the page has no new-user project. A page whose list
     * is null leaves the current rows untouched; otherwise its list replaces all rows.
     */
    public void showPage(ProjectPage page) {
        if (page.getNewBieProject() == null) {
            newBieLayout.setVisibility(View.GONE);
        } else {
            newBieLayout.setVisibility(View.VISIBLE);
            newBieView.setProject(page.getNewBieProject());
        }
        if (page.getProjectList() != null) {
            adapter.clear();
            adapter.addAll(page.getProjectList());
        }
    }

    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
        loadingText.setText("加载完了");
    }

    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        loadingText.setText("正在加载.....");
    }

    @OnClick({ R.id.tv_project_type, R.id.tv_project_earn, R.id.tv_time_limit })
    @Override
    public void onClick(View v) {
        if (filterOptions == null || filterOptions.size() <= 0) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_project_type:
                // The index passed here selects both the option group in filterOptions and, in
                // onItemSelected, the tab to relabel and the query key.
                showFilterPopup(0);
                break;
            case R.id.tv_project_earn:
                showFilterPopup(1);
                break;
            case R.id.tv_time_limit:
                showFilterPopup(2);
                break;
            default:
                break;
        }
    }

    private void showFilterPopup(int groupIndex) {
        if (filterPopup == null) {
            filterPopup = new SelectTypePopupWindow(getHostActivity());
            filterPopup.setOnDismissListener(this);
        }
        // Every tab anchors the popup under tv_project_type, so it always drops from the same
        // position.
        filterPopup.showAsDropDown(tv_project_type);
        filterPopup.setItems(groupIndex, filterOptions.get(groupIndex));
        // Turns the active tab's arrow up; onDismiss turns it back down through the same method.
        updateFilterArrows(true);
        // The listener is replaced on each opening; it takes its group index from the popup's
        // callback, not from the enclosing groupIndex parameter.
        filterPopup.setListener(new SelectTypePopupWindow.OnTypeSelectedListener() {
            @Override
            public void onItemSelected(int groupIndex, int itemIndex) {
                String paramType = "";
                // Example: item 2 in group 1 sets tv_project_earn to filterOptions.get(1).get(2)
                // and stores that string under "projectRate".
                String typeValue = filterOptions.get(groupIndex).get(itemIndex);

                TextView targetView = null;
                switch (groupIndex) {
                    case 0:
                        targetView = tv_project_type;
                        paramType="projectType";
                        break;
                    case 1:
                        targetView = tv_project_earn;
                        paramType="projectRate";
                        break;
                    case 2:
                        targetView = tv_time_limit;
                        paramType="projectPeriod";
                        break;
                    default:
                        break;
                }
                if (targetView != null) {
                    targetView.setText(typeValue);
                }

                // The refresh flag (true) restarts the list under the changed filter set; only the
                // scroll listener passes false.
                queryParams.put(paramType, typeValue);

                presenter.loadProjects(true, queryParams);

                App.getInstance().getTracker().send(new HitBuilders.EventBuilder()
                        .setAction("理财页筛选")
                        .setCategory("理财频道")
                        .setLabel(typeValue)
                        .build());
            }
        });

    }

    private void initListView() {
        mListView.setDivider(null);
        mListView.setAdapter(adapter);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override  // 滚动条滑到倒数最后一个
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // totalItemCount includes the header and footer rows, so > 2 requires at least one
                // project row. Example: header + 5 projects + footer = 7; with first 2 and 5
                // visible, 2 + 5 >= 7 asks for the next page.
                if (totalItemCount > 2 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    presenter.loadProjects(false, queryParams);
                }
            }
        });
    }

    /**
     * Description:创建ListView的Adapter
     */
    private void initAdapter() {
        adapter  = new ArrayAdapter<Project>(getActivity(), R.layout.item_index_project) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled rows keep their ProjectVH in the view tag, so a holder is inflated only
                // when convertView is null.
                ProjectVH holder;
                if (convertView == null) {
                    holder = new ProjectVH(parent);
                    convertView = holder.getView();
                    convertView.setTag(holder);
                } else {
                    holder = (ProjectVH) convertView.getTag();
                }
                final Project project = getItem(position);
                holder.bindProject(project);
                // Rebound on every call so that a recycled row opens the project it now shows, not
                // the one it showed before.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(ProjectDetailActivity.createIntent(getContext(), project.getPid()));
                        App.getInstance().getTracker().send(new HitBuilders.EventBuilder()
                                .setAction("点击1")
                                .setCategory("类别")
                                .setLabel("详情")
                                .setValue(1)
                                .build());
                    }
                });
                return convertView;
            }
        };
    }

    /**
     * Description:创建listview底部的加载更多视图
     */
    private void initFooter() {
        // Inflated with mListView as the parent for layout params but not attached; addFooterView
        // attaches it.
        View footer = LayoutInflater.from(getActivity()).inflate(R.layout.view_bottom_load_more, mListView, false);
        progressBar = ButterKnife.findById(footer, R.id.progress_bar);
        loadingText = ButterKnife.findById(footer, R.id.loading_text);
        mListView.addFooterView(footer);
    }

    /**
     * Description:创建新手标的Header
     */
    private void initHeader() {
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.headview_fragment_detail, null);
        newBieLayout = ButterKnife.findById(headerView, R.id.ll_new);
        newBieView = ButterKnife.findById(headerView, R.id.cl_new_project);
        newBieView.setMain(false);
        mListView.addHeaderView(headerView);
    }

    @Override
    public void onDismiss() {
        updateFilterArrows(false);
    }

    /**
     * The arrow updated is chosen from the group index the popup reports, not from the caller, so
     * showFilterPopup calls this only after setItems.
     */
    private void updateFilterArrows(boolean isActive) {
        switch (filterPopup.getGroupIndex()) {
            case 0:
                setArrowDrawable(tv_project_type, isActive);
                break;
            case 1:
                setArrowDrawable(tv_project_earn, isActive);
                break;
            case 2:
                setArrowDrawable(tv_time_limit, isActive);
                break;
            default:
                break;
        }
    }

    /**
     * The up arrow marks the tab whose popup is open and the down arrow marks it closed; both are
     * drawn at the right end of the label.
     */
    private void setArrowDrawable(TextView textView, boolean isActive) {
        if (isActive) {
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    ContextCompat.getDrawable(getContext(), R.drawable.icon_arrow_up), null);
        } else {
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    ContextCompat.getDrawable(getContext(), R.drawable.icon_arrow_down), null);
        }
    }

    /**
     * Must be called with at least one group before any filter tap has an effect; the list is kept
     * as given.
     */
    public void setFilterOptions(List<List<String>> filterOptions) {
        this.filterOptions = filterOptions;
    }

}

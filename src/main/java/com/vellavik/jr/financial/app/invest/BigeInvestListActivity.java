/*
 * Lists projects page by page for an optional filter passed in the launch intent. onCreate binds
 * the views and builds a presenter with that filter. It installs an adapter that renders each
 * project through a reused holder and opens the project's detail screen on tap, adds a loading
 * footer, and starts the first load. Scrolling to the end asks for more, and the status view's
 * reload starts over. The public methods replace the list, set the title and switch the footer
 * between a spinner and a finished message.
 */
package com.vellavik.jr.financial.app.invest;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellavik.jr.financial.R;
import com.vellavik.jr.financial.base.BaseActivity;
import com.vellavik.jr.financial.data.ApiClient;
import com.vellavik.jr.financial.model.Project;
import com.vellavik.jr.financial.model.ProjectPage;
import com.vellavik.jr.financial.view.LoadingStatusView;
import com.vellavik.jr.financial.view.TitleBar;

public class BigeInvestListActivity extends BaseActivity {

    @BindView(R.id.loading_status_view) LoadingStatusView loadingStatusView;
    @BindView(R.id.list_view) public ListView mListView;
    @BindView(R.id.titleBar) TitleBar titleBar;
    private BigeInvestListPresenter presenter;
    private ProgressBar progressBar;
    private TextView loadingText;
    private ArrayAdapter<Project> adapter;
    private String filterParam;
    public static Intent createIntent(Context context) {
        return new Intent(context, BigeInvestListActivity.class);
    }

    /**
     * Stores the filter under the "PARAM" extra that onCreate reads; the one-argument factory
     * leaves it out, so filterParam is then null.
     */
    public static Intent createIntent(Context context,String filterParam) {
        Intent intent = new Intent(context, BigeInvestListActivity.class);
        intent.putExtra("PARAM",filterParam);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg);
        // Binding must come before any use of the annotated view fields below.
        ButterKnife.bind(this);
        titleBar.setTitle("");
        filterParam = getIntent().getStringExtra("PARAM");
        presenter = new BigeInvestListPresenter(this,ApiClient.getInstance(), filterParam);
        presenter.setStatusView(loadingStatusView);
        mListView.setDivider(null);
        adapter = new ArrayAdapter<Project>(this, R.layout.item_index_project) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A fresh row keeps its ProjectVH in the view tag and a recycled row gets it back
                // from there, so inflation happens only for new rows.
                ProjectVH vh = null;
                if (convertView == null) {
                    vh = new ProjectVH(parent);
                    convertView = vh.getView();
                    convertView.setTag(vh);
                } else {
                    vh = (ProjectVH) convertView.getTag();
                }
                final Project project = getItem(position);

                vh.bindProject(project);
                // The listener is replaced on each bind, so a recycled row opens the project it
                // now shows, not the one it showed before.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(ProjectDetailActivity.createIntent(getContext(), project.getPid()));
                    }
                });

                return convertView;
            }
        };

        View footerView = LayoutInflater.from(BigeInvestListActivity.this)
                .inflate(R.layout.view_bottom_load_more, mListView, false);
        progressBar = ButterKnife.findById(footerView, R.id.progress_bar);
        loadingText = ButterKnife.findById(footerView, R.id.loading_text);
        // The footer is added before setAdapter; on older Android versions ListView rejects
        // footers added after an adapter is set.
        mListView.addFooterView(footerView);
        mListView.setAdapter(adapter);
        presenter.loadProjects(true);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // totalItemCount includes the footer. With 10 projects plus the footer (11), a
                // first visible index of 5 and 6 visible rows gives 11 ≥ 11, so the next page is
                // requested. This fires on every scroll callback while the end is in view. The > 2
                // check keeps an empty or nearly empty list from triggering it.
                if (totalItemCount > 2 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    presenter.loadProjects(false);
                }
            }
        });
        loadingStatusView.setReLoadListener(new LoadingStatusView.OnReloadListener() {
            @Override
            public void onReload() {
                presenter.loadProjects(true);
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

    }

    public void showProjects(ProjectPage page)  {
        if(page != null){
            // Each page replaces the whole adapter contents rather than appending; a null page
            // leaves the list unchanged.
            adapter.clear();
            adapter.addAll(page.getProjectList());
        }
    }

    public void showTitle(String title){
        titleBar.setTitle(title);
    }


    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
        loadingText.setText("加载完了");
    }

    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        loadingText.setText("正在加载.....");
    }
}

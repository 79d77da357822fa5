/*
 * Drives the home screen: it binds the layout's views, builds a presenter around itself, and
 * renders the index page and popup data passed to showIndexPage and showPopups. refreshLoginState
 * shows or hides the sections that depend on login, then asks the presenter for the index data and
 * the popups. The last page shown is kept in indexPage, which the recommended-project adapter, the
 * bottom-banner click and the header view all read. A horizontal auto-scrolling strip shows three
 * fixed cards, and from API 23 a scroll listener fades the title in. Clicks open login, a web page
 * or another tab of MainActivity, and some of them send analytics events.
 */
package com.vellavik.jr.financial.app.main;

import android.annotation.TargetApi;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.android.gms.analytics.HitBuilders;
import com.vellavik.jr.base.util.CollectionUtils;
import com.vellavik.jr.financial.util.StringUtils;
import com.vellavik.jr.base.view.ViewHolder;
import com.vellavik.jr.financial.App;
import com.vellavik.jr.financial.R;
import com.vellavik.jr.financial.base.BaseFragment;
import com.vellavik.jr.financial.app.PopupConfig;
import com.vellavik.jr.financial.app.invest.ProjectDetailActivity;
import com.vellavik.jr.financial.app.invest.ProjectVH;
import com.vellavik.jr.financial.app.invest.ProjectVHNew;
import com.vellavik.jr.financial.app.mine.AdDialog;
import com.vellavik.jr.financial.app.webpage.WebViewActivity;
import com.vellavik.jr.financial.data.ApiClient;
import com.vellavik.jr.financial.data.UserSession;
import com.vellavik.jr.financial.image.ImageLoader;
import com.vellavik.jr.financial.login.LoginActivity;
import com.vellavik.jr.financial.model.IndexPage;
import com.vellavik.jr.financial.model.PopupInfo;
import com.vellavik.jr.financial.model.Project;
import com.vellavik.jr.financial.view.AutoPollRecyclerView;
import com.vellavik.jr.financial.view.LoadingStatusView;
import com.vellavik.jr.financial.view.SpaceItemDecoration;
import com.vellavik.jr.financial.view.dialogs.CancelOrderDialog;

import java.util.List;

public class IndexFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.index_header_view)
    IndexHeaderView mIndexHeaderView;
    @BindView(R.id.loading_status_view)
    LoadingStatusView mLoadingStatusView;
    @BindView(R.id.recy_safe)
    AutoPollRecyclerView recySafe;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.layout_reason)
    ConstraintLayout layoutReason;
    @BindView(R.id.tv_year_irr)
    TextView tvYearIrr;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_left_money)
    TextView tvLeftMoney;
    @BindView(R.id.project_new)
    ProjectVHNew project_new;
    @BindView(R.id.list_excellent)
    RecyclerView list_excellent;
    @BindView(R.id.tv_more_excellent)
    TextView tvMoreExcellent;
    @BindView(R.id.img_bottom)
    ImageView imgBottom;
    @BindView(R.id.rl_excellent)
    LinearLayout rl_excellent;
    @BindView(R.id.ll_bottom_banner)
    LinearLayout ll_bottom_banner;
    @BindView(R.id.scrollView)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.title_status_bar)
    View title_status_bar;

    /**
     * Filled by casting the host activity in onCreateView, so the fragment must be hosted by a
     * MainActivity or that cast throws; it is used to switch tabs.
     */
    private MainActivity mainActivity;

    private IndexPresenter presenter;
    /**
     * Stays null until showIndexPage gets a non-null page; the recommended-project adapter reports
     * zero items until then.
     */
    private IndexPage indexPage;
    private PopupConfig popupStore;

    /**
     * safeTitles, safeIntroductions and safeIcons are read at the same index, and that index is
     * taken modulo safeIcons.length, so the three arrays must keep the same length.
     */
    private String[] safeTitles = new String[]{"合法合规", "多层风控", "资金安全"};
    private String[] safeIntroductions = new String[]{"· 真实借款,无自融项目\n· 全流程实名记录", "· 多年实战风控团队\n· 大数据征信,优选项目", "· 江西银行 资金存管\n· 平台不碰资金"};

    private int[] safeIcons = new int[]{R.drawable.icon_index_hegui1, R.drawable.icon_index_hegui2, R.drawable.icon_index_hegui3};

    private ImageLoader imageLoader;

    public static IndexFragment newInstance() {
        return new IndexFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_index_loading_status_view, container, false);


        // Must run before any bound field is touched below; it fills every @BindView field from
        // the inflated view.
        ButterKnife.bind(this, view);

        imageLoader = new ImageLoader(this);
        // The presenter gets this fragment as its view, so load results come back through the
        // public methods here.
        presenter = new IndexPresenter(this, ApiClient.getInstance());
        popupStore = PopupConfig.getInstance();
        mainActivity = (MainActivity) getActivity();
        btnLogin.setOnClickListener(this);
        tvMoreExcellent.setOnClickListener(this);
        imgBottom.setOnClickListener(this);
        // Title and status bar start fully transparent, and only the scroll listener raises their
        // alpha.
        tv_title.setAlpha(0);
        title_status_bar.setAlpha(0);
        setupSafeList();
        setupExcellentList();
        // Replaces the listener set a few lines up with one that just forwards to onClick, so a
        // tap on this view still reaches the tv_more_excellent case.
        tvMoreExcellent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IndexFragment.this.onClick(view);

            }
        });

        // A reload re-runs the full refresh, which hides or shows the login sections and reloads
        // the page and popups, and also asks MainActivity to check for an update.
        mLoadingStatusView.setReLoadListener(new LoadingStatusView.OnReloadListener() {
            @Override
            public void onReload() {
                refreshLoginState();
                ((MainActivity) getActivity()).checkForUpdate();
            }
        });

        setupScrollAlpha();

        return view;
    }

    // Fades the title bar in while the content scrolls up by the title's height.
    @TargetApi(Build.VERSION_CODES.M)
    private void setupScrollAlpha() {
        // Reads the declared layout height, so the title needs a fixed pixel height; a
        // MATCH_PARENT or WRAP_CONTENT height is negative, and then every scroll position sets
        // alpha 1.
        final int titleHeight = tv_title.getLayoutParams().height;
        // Below API 23 no listener is attached, so the title and status bar stay at alpha 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mNestedScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Alpha grows linearly with scroll: with titleHeight 120 and scrollY 30 it is
                    // 30/120 = 0.25, and from scrollY 120 on it stays at 1.
                    if (scrollY < titleHeight) {
                        tv_title.setAlpha((float) scrollY / titleHeight);
                        title_status_bar.setAlpha((float) scrollY / titleHeight);
                    } else {
                        tv_title.setAlpha(1);
                        title_status_bar.setAlpha(1);
                    }
                }
            });
        }

    }

    private void setupExcellentList() {
        list_excellent.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        list_excellent.setAdapter(new RecyclerView.Adapter() {

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // The ProjectVH is stored as the item view's tag because the adapter returns a
                // generic ViewHolder; onBindViewHolder reads it back from the tag.
                ProjectVH vh = new ProjectVH(parent);
                vh.getView().setTag(vh);
                return new ViewHolder(vh.getView());
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ProjectVH vh = (ProjectVH) holder.itemView.getTag();
                vh.bindProject(indexPage.getRecommendProjectList().get(position));
                // A new listener is set on every bind; it reads the recommended list again when
                // the tap happens, at the position captured when the item was bound.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(ProjectDetailActivity.createIntent(getActivity(), indexPage.getRecommendProjectList().get(position).getPid()));
                    }
                });
            }

            @Override
            public int getItemCount() {
                // Zero items while no page has been shown; otherwise the size of the page's
                // recommended list.
                return indexPage == null ? 0 : CollectionUtils.sizeOf(indexPage.getRecommendProjectList());
            }
        });
    }

    private void setupSafeList() {
        recySafe.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // Adds 20 units of spacing between the horizontal cards.
        recySafe.addItemDecoration(new SpaceItemDecoration(20));
        recySafe.setAdapter(new RecyclerView.Adapter() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ViewHolder(parent, R.layout.item_index_hegui);
            }


            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ImageView imageView = (ImageView) ((ViewHolder) holder).getView(R.id.iv_hegui);
                TextView title = (TextView) ((ViewHolder) holder).getView(R.id.tv_title);
                TextView introduce = (TextView) ((ViewHolder) holder).getView(R.id.tv_introduce);
                // The modulo keeps the index inside the arrays; with three items and three entries
                // each, position 0, 1, 2 maps straight to entry 0, 1, 2.
                imageView.setImageResource(safeIcons[position % safeIcons.length]);
                title.setText(safeTitles[position % safeIcons.length]);
                introduce.setText(safeIntroductions[position % safeIcons.length]);

            }

            @Override
            public int getItemCount() {
                // The card count is fixed at 3 and does not depend on the loaded page.
                return 3;
            }
        });

        recySafe.setFocusable(false);

        // Auto-scrolling starts as soon as the list is set up, before any data has loaded.
        recySafe.startAutoPoll();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    public void showIndexPage(IndexPage indexPage) {
        // A null page is ignored, so the previously shown page stays on screen.
        if (indexPage != null) {
            this.indexPage = indexPage;
            recySafe.setFocusable(false);
            list_excellent.setFocusable(false);
            // The newbie card is shown only when the page has a newbie project, and it is set to
            // main mode before its project is set.
            if (this.indexPage.getNewBieProject() != null) {
                project_new.setVisibility(View.VISIBLE);
                project_new.setMain(true);
                project_new.setProject(this.indexPage.getNewBieProject());
            } else {
                project_new.setVisibility(View.GONE);
            }

            // The bottom banner area is hidden when the page has no banner; otherwise its image is
            // loaded into imgBottom.
            if (indexPage.getBottomBanner() != null) {

                ll_bottom_banner.setVisibility(View.VISIBLE);
                imageLoader.loadInto(indexPage.getBottomBanner().getImg(), imgBottom);
            } else {
                ll_bottom_banner.setVisibility(View.GONE);
            }

            // Notified even for an empty list, so no stale card is left.
            list_excellent.getAdapter().notifyDataSetChanged();
            // The header view gets the same page object that this fragment keeps.
            mIndexHeaderView.setIndexPage(this.indexPage);
        }
    }


    // Shows the first popup of type 0, unless that one has already been shown.
    public void showPopups(List<PopupInfo> list) {

        if (list == null) return;
        for (PopupInfo popup : list) {
            if (popup != null && popup.getType() == 0) {
                // Only the first non-null popup of type 0 is considered; if its name is already
                // stored, the method returns without looking at later popups.
                if (popupStore.isSet(popup.getName())) return;
                Glide.with(getActivity()).load(popup.getImgUrl()).into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        // The name is stored once the image arrives and before the dialog is
                        // built, so a dialog that then fails to show still counts as shown.
                        popupStore.store(popup.getName());
                        try {
                            AdDialog dialog = new AdDialog(getContext());
                            dialog.setImage(resource);
                            dialog.setImageOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // If the popup needs login and the user is logged out, the
                                    // login screen opens and the dialog stays up; otherwise the
                                    // jump URL opens and the dialog is dismissed.
                                    if (popup.getIsNeedLogin() == 1 && !UserSession.isLoggedIn()) {
                                        startActivity(LoginActivity.getStartIntent(getActivity()));
                                    } else {
                                        startActivity(WebViewActivity.createUrlIntent(getActivity(), popup.getJumpUrl()));
                                        dialog.dismiss();
                                    }
                                }
                            });
                            dialog.show();
                        } catch (Exception e) {
                            // failures while showing the popup are ignored
                        }
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        // On a failed image load nothing is stored, so the same popup is tried
                        // again on the next refresh.
                        super.onLoadFailed(e, errorDrawable);
                    }
                });
                // The image loads asynchronously; this return stops the loop after the first
                // matching popup.
                return;
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment becomes visible again, login state, page data and popups are
        // refreshed.
        if (!hidden) {
            refreshLoginState();
        }
    }

    public void refreshLoginState() {
        // The two sections are opposites: the reason block shows only when logged out, and the
        // recommended block only when logged in.
        layoutReason.setVisibility(UserSession.isLoggedIn() ? View.GONE : View.VISIBLE);
        rl_excellent.setVisibility(!UserSession.isLoggedIn() ? View.GONE : View.VISIBLE);
        // Every call sends both the index request and the popup request.
        presenter.loadIndex();
        presenter.loadPopups();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                // 首页点击
                App.getInstance().getTracker().send(new HitBuilders.EventBuilder()
                        .setAction("首页点击")
                        .setCategory("首页")
                        .setLabel("首页注册登录").build());
                startActivity(LoginActivity.getStartIntent(getActivity()));
                break;
            case R.id.img_bottom:
                // A blank banner URL makes the tap do nothing.
                if (!StringUtils.isBlank(indexPage.getBottomBanner().getUrl())) {
                    // A banner that needs login, tapped while logged out, shows a confirm dialog
                    // whose login button opens the login screen instead of the URL.
                    if (indexPage.getBottomBanner().isLoginEnterType() && !UserSession.isLoggedIn()) {
                        new CancelOrderDialog.Builder(getChildFragmentManager(), "")
                                .setTitle("您还未登录")
                                .setIntroduce("请先登录")
                                .setCancelButton("取消", null)
                                .setPayButton("登录", new CancelOrderDialog.OnButtonClickListener() {
                                    @Override
                                    public void onClick(CancelOrderDialog dialog) {
                                        startActivity(LoginActivity.getStartIntent(getActivity()));
                                        dialog.dismiss();
                                    }
                                }).show();
                    } else {
                        startActivity(WebViewActivity.createUrlIntent(getActivity(), indexPage.getBottomBanner().getUrl()));
                    }
                }
                break;
            case R.id.tv_more_excellent:
                // Switches MainActivity to the tab at index 1 before logging the event.
                mainActivity.selectTab(1);
                //更多优质资产
                App.getInstance().getTracker().send(new HitBuilders.EventBuilder()
                        .setAction("首页点击")
                        .setCategory("首页")
                        .setLabel("优质资产更多").build());
                break;
        }
    }
}

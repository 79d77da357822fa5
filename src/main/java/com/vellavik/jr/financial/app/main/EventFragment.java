/*
 * Shows the discover tab: a banner carousel, a horizontal list of points-mall goods, a vertical
 * news list, and shortcut entries that open web pages, the login screen or a call dialog.
 * onCreateView inflates and wires the views. Data arrives through showPage, which stores the
 * DiscoverPage that both list adapters and the click handler read from. A load is requested by the
 * reload listener and each time the fragment becomes visible through onHiddenChanged. Clicks that
 * reach the end of onClick with a label send an analytics event.
 */
package com.vellavik.jr.financial.app.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.gms.analytics.HitBuilders;
import com.vellavik.jr.base.util.CollectionUtils;
import com.vellavik.jr.financial.util.StringUtils;
import com.vellavik.jr.base.view.ViewHolder;
import com.vellavik.jr.financial.App;
import com.vellavik.jr.financial.R;
import com.vellavik.jr.financial.app.BannerAdapter;
import com.vellavik.jr.financial.app.webpage.WebViewActivity;
import com.vellavik.jr.financial.base.BaseFragment;
import com.vellavik.jr.financial.data.ApiClient;
import com.vellavik.jr.financial.data.UserSession;
import com.vellavik.jr.financial.image.ImageLoader;
import com.vellavik.jr.financial.login.LoginActivity;
import com.vellavik.jr.financial.model.DiscoverPage;
import com.vellavik.jr.financial.model.NewsInfo;
import com.vellavik.jr.financial.model.ScoreGoods;
import com.vellavik.jr.financial.view.LoadingStatusView;
import com.vellavik.jr.financial.view.SpaceItemDecoration;
import com.vellavik.jr.financial.view.dialogs.CancelOrderDialog;
import com.tmall.ultraviewpager.UltraViewPager;

public class EventFragment extends BaseFragment implements View.OnClickListener {

  /**
   * Filled by the ButterKnife binding in onCreateView; the other views are looked up by hand in
   * initViews.
   */
  @BindView(R.id.loading_status_view)
  LoadingStatusView loadingStatusView;

  private DiscoverPresenter presenter;

  /**
   * Kept so onDestroyView can release the bound view reference.
   */
  private Unbinder unbinder;

  private ImageLoader imageLoader;

  UltraViewPager banner;

  RecyclerView shopList;

  TextView seeNewsView;

  RecyclerView newsList;

  LinearLayout weixinLayout;

  LinearLayout helpLayout;

  LinearLayout customerLayout;

  ImageView allActivityView;

  /**
   * Null until the first showPage call; while it is null the adapters report zero items and the
   * click handler skips or redirects.
   */
  private DiscoverPage discoverPage;

  LinearLayout newsLayout;

  LinearLayout shopLayout;

  private BannerAdapter bannerAdapter;

  /**
   * Order matters here: initViews must fill the view fields before the banner adapter and the
   * lists are set up, since those steps dereference them.
   */
  @SuppressLint("SetJavaScriptEnabled")
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {

    View view = inflater.inflate(R.layout.fragment_event_loading_status_view, container, false);
    unbinder = ButterKnife.bind(this, view);

    presenter = new DiscoverPresenter(this, ApiClient.getInstance());
    imageLoader = new ImageLoader(this);

    initViews(view);

    bannerAdapter = new BannerAdapter(getHostActivity(), imageLoader);
    banner.setAdapter(bannerAdapter);
    // banner page indicator
    banner.initIndicator(ContextCompat.getColor(getActivity(), R.color.color_ff6633),
            ContextCompat.getColor(getActivity(), R.color.white),
            10, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL)
            .setMargin(0, 0, 0, 20)
            .build();

    setupShopList();
    setupNewsList();

    // Tapping reload in the status view asks the presenter to load the discover page again.
    loadingStatusView.setReLoadListener(new LoadingStatusView.OnReloadListener() {
      @Override
      public void onReload() {
        presenter.loadDiscover();
      }
    });

    return view;
  }

  /**
   * A null page is ignored and the previous content stays. Infinite looping is off when there is
   * exactly one banner, so a single banner shows as one static page; any other count turns looping
   * on.
   */
  public void showPage(DiscoverPage page) {
    if (page != null) {
      this.discoverPage = page;
      bannerAdapter.setBanners(discoverPage.getTopBannerList());
      banner.getAdapter().notifyDataSetChanged();
      if (CollectionUtils.sizeOf(discoverPage.getTopBannerList()) == 1) {
        banner.setInfiniteLoop(false);
      } else {
        banner.setInfiniteLoop(true);
      }
      // Both lists read discoverPage directly, so notifying them is enough to redraw them with the
      // new data.
      newsList.getAdapter().notifyDataSetChanged();
      shopList.getAdapter().notifyDataSetChanged();
    }
  }

  /**
   * Routes the clicks of every shortcut view to this fragment's onClick, which dispatches on the
   * view id.
   */
  private void initViews(View view) {
    banner = ButterKnife.findById(view, R.id.banner);
    shopList = ButterKnife.findById(view, R.id.recy_shop);
    newsList = ButterKnife.findById(view, R.id.recy_news);
    seeNewsView = ButterKnife.findById(view, R.id.tv_see_news);
    weixinLayout = ButterKnife.findById(view, R.id.ll_weixin);
    helpLayout = ButterKnife.findById(view, R.id.ll_help);
    customerLayout = ButterKnife.findById(view, R.id.ll_customer);
    allActivityView = ButterKnife.findById(view, R.id.iv_all_activity);
    newsLayout = ButterKnife.findById(view, R.id.ll_news);
    shopLayout = ButterKnife.findById(view, R.id.ll_shop);

    seeNewsView.setOnClickListener(this);
    weixinLayout.setOnClickListener(this);
    helpLayout.setOnClickListener(this);
    customerLayout.setOnClickListener(this);
    allActivityView.setOnClickListener(this);
    shopLayout.setOnClickListener(this);
    newsLayout.setOnClickListener(this);
    ButterKnife.findById(view, R.id.tv_see_news).setOnClickListener(this);
    ButterKnife.findById(view, R.id.tv_all_activity).setOnClickListener(this);
  }

  private void setupShopList() {
    // Goods scroll horizontally, and the decoration adds spacing between cards.
    shopList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
    shopList.addItemDecoration(new SpaceItemDecoration(15));
    shopList.setAdapter(new RecyclerView.Adapter() {
      @Override
      public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent, R.layout.item_event_shop);
      }

      @Override
      public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Reads from discoverPage at bind time, so positions index the same list that getItemCount
        // sized.
        final ScoreGoods goods = discoverPage.getPointsMallProductList().get(position);
        ImageView goodsImage = (ImageView) ((ViewHolder) holder).getView(R.id.iv_goods);
        ConstraintLayout containerLayout = (ConstraintLayout) ((ViewHolder) holder).getView(R.id.layout_container);
        TextView nameView = (TextView) ((ViewHolder) holder).getView(R.id.tv_name);
        TextView priceView = (TextView) ((ViewHolder) holder).getView(R.id.tv_price);
        nameView.setText(goods.getName());
        // Points are cast to int before the unit suffix is appended.
        priceView.setText((int) goods.getPoints() + "积分");
        imageLoader.display(goods.getPicUrl(), goodsImage, null,
                ContextCompat.getDrawable(getActivity(), R.drawable.icon_default_goods));
        containerLayout.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Opens the goods page directly when the shop needs no login or the user is logged in;
            // otherwise it sends the user to log in.
            if (!discoverPage.isNeedLoginForShop() || UserSession.isLoggedIn()) {
              startActivity(WebViewActivity.createUrlIntent(getActivity(), goods.getUrl()));
            } else {
              startActivity(LoginActivity.getStartIntent(getActivity()));
            }
          }
        });
      }

      @Override
      public int getItemCount() {
        // Reports zero items until a page arrives, so onBindViewHolder is not reached while
        // discoverPage is null.
        return discoverPage == null ? 0 : CollectionUtils.sizeOf(discoverPage.getPointsMallProductList());
      }
    });
  }

  private void setupNewsList() {
    newsList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
    newsList.setAdapter(new RecyclerView.Adapter() {
      @Override
      public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent, R.layout.item_event_news);
      }

      @Override
      public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final NewsInfo news = discoverPage.getDiscoverNewsList().get(position);
        ConstraintLayout containerLayout = (ConstraintLayout) ((ViewHolder) holder).getView(R.id.layout_container);
        ImageView imageView = (ImageView) ((ViewHolder) holder).getView(R.id.iv_img);
        TextView titleView = (TextView) ((ViewHolder) holder).getView(R.id.tv_title);
        TextView introduceView = (TextView) ((ViewHolder) holder).getView(R.id.tv_introduce);
        TextView tagView = (TextView) ((ViewHolder) holder).getView(R.id.tv_state);
        imageLoader.display(news.getImgUrl(), imageView, null,
                ContextCompat.getDrawable(getActivity(), R.drawable.icon_default_news));
        titleView.setText(news.getTitle());
        introduceView.setText(news.getSubTitle());
        tagView.setText(news.getTypeName());
        // Tag backgrounds alternate by position: rows 0, 2 and 4 use shape_event_state2, and rows
        // 1, 3 and 5 use shape_event_state.
        if (position % 2 == 0) {
          tagView.setBackgroundResource(R.drawable.shape_event_state2);
        } else {
          tagView.setBackgroundResource(R.drawable.shape_event_state);
        }

        containerLayout.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Each news row opens its own outside link in the web view.
            startActivity(WebViewActivity.createUrlIntent(getContext(), news.getOutLink()));
          }
        });
      }

      @Override
      public int getItemCount() {
        return discoverPage == null ? 0 : CollectionUtils.sizeOf(discoverPage.getDiscoverNewsList());
      }
    });
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    if (!hidden) {
      presenter.loadDiscover();
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }

  @Override
  public void onClick(View v) {
    // An empty label means no analytics event; only the recognized ids below set one.
    String label = "";
    switch (v.getId()) {
      case R.id.ll_customer:
        // Without a page there is no service number, so the dialog is skipped and the label stays
        // empty.
        if (discoverPage == null) {
          break;
        }
        label = "联系客服";
        new CancelOrderDialog.Builder(getChildFragmentManager(), "")
                .setTitle("客服热线: " + discoverPage.getCustomerServiceNumber())
                .setIntroduce("在线时间 " + discoverPage.getCustomerServiceTime())
                .setCancelButton("取消", null)
                .setPayButton("继续拨打", new CancelOrderDialog.OnButtonClickListener() {
                  @Override
                  public void onClick(CancelOrderDialog dialog) {
                    // Any exception from starting the dialer is caught, and the dismiss call after
                    // it is skipped, so the dialog stays open.
                    try {
                      Intent intent = new Intent(Intent.ACTION_DIAL);
                      intent.setData(Uri.parse("tel:" +
                              discoverPage.getCustomerServiceNumber()));
                      startActivity(intent);
                      dialog.dismissAllowingStateLoss();
                    } catch (Exception e) {}
                  }
                })
                .show();
        break;
      case R.id.ll_weixin:
        label = "关注微信";
        startActivity(WebViewActivity.createUrlIntent(getActivity(),
                "https://www.finance-platform.example/wap/help/follow_wechat.html"));
        break;
      case R.id.ll_help:
        label = "帮助中心";
        startActivity(WebViewActivity.createUrlIntent(
                getActivity(),
                "https://www.finance-platform.example/wap/userhome/common_problem.html"));
        break;
      case R.id.ll_shop:
        label = "积分商城";
        // The shop needs a loaded page to know its login rule. With no page, or with a required
        // login missing, the user goes to login and the method returns before the tracking step.
        if (discoverPage == null || (discoverPage.isNeedLoginForShop() && !UserSession.isLoggedIn())) {
          startActivity(LoginActivity.getStartIntent(getActivity()));
          return;
        }
        startActivity(WebViewActivity.createUrlIntent(getActivity(),
                "https://www.finance-platform.example/wap/pointshop/index.html"));
        break;
      // The see-news text and the news block open the same information page but send different
      // tracking labels.
      case R.id.tv_see_news:
        label = "平台资讯";
        startActivity(WebViewActivity.createUrlIntent(getActivity(),
                "https://www.finance-platform.example/wap/information/platform_information.html"));
        break;
      case R.id.ll_news:
        label = "更多资讯";
        startActivity(WebViewActivity.createUrlIntent(getActivity(),
                "https://www.finance-platform.example/wap/information/platform_information.html"));
        break;
      case R.id.tv_all_activity:
        label = "全部活动";
        startActivity(WebViewActivity.createUrlIntent(getActivity(),
                "https://www.finance-platform.example/wap/userhome/wonderful_activities.html"));
        break;
      default:
        break;
    }

    // Sends one event per tracked click, with a fixed action and category and the label chosen
    // above.
    if (!StringUtils.isBlank(label)) {
      App.getInstance().getTracker().send(new HitBuilders.EventBuilder()
              .setAction("发现页点击")
              .setCategory("发现频道")
              .setLabel(label)
              .build());
    }
  }
}

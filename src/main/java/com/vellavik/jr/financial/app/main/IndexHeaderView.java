/*
 * Header view for the index screen, made of a top banner pager with a default-image fallback, a
 * notice pager, a repayment summary and a row of tab items. Construction inflates the layout,
 * binds the views and gives both pagers adapters with nothing to show. setIndexPage then fills
 * each section from an IndexPage and toggles its visibility. The notice adapter reads the
 * indexPage field each time it builds a page or handles a click, so setIndexPage must run before
 * that pager has pages; its count stays 0 while the field is null.
 */
package com.vellavik.jr.financial.app.main;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.analytics.HitBuilders;
import com.vellavik.jr.base.util.CollectionUtils;
import com.vellavik.jr.financial.App;
import com.vellavik.jr.financial.R;
import com.vellavik.jr.financial.app.BannerAdapter;
import com.vellavik.jr.financial.app.mine.MyInvestListActivity;
import com.vellavik.jr.financial.app.webpage.WebViewActivity;
import com.vellavik.jr.financial.data.UserSession;
import com.vellavik.jr.financial.image.ImageLoader;
import com.vellavik.jr.financial.login.LoginActivity;
import com.vellavik.jr.financial.model.ConfigInfo;
import com.vellavik.jr.financial.model.IndexPage;
import com.vellavik.jr.financial.util.NumberFormatter;
import com.vellavik.jr.base.util.DensityUtils;
import com.vellavik.jr.financial.util.ScreenUtils;
import com.vellavik.jr.financial.view.IndexItemView;
import com.vellavik.jr.view.LoggingPagerAdapter;
import com.tmall.ultraviewpager.UltraViewPager;

public class IndexHeaderView extends FrameLayout {
  @BindView(R.id.banner)
  UltraViewPager banner;

  @BindView(R.id.notice_view_pager)
  UltraViewPager mNoticeViewPager;

  @BindView(R.id.container)
  LinearLayout container;

  @BindView(R.id.ll_notice)
  LinearLayout ll_notice;

  @BindView(R.id.iv_default_banner)
  ImageView iv_default_banner;

  @BindView(R.id.tv_repayment_time)
  TextView tvRepaymentTime;

  @BindView(R.id.tv_money)
  TextView tvMoney;

  @BindView(R.id.cl_repayment)
  ConstraintLayout clRepayment;

  /**
   * Shared by the banner adapter and every tab item's image load, with ic_default_banner as the
   * placeholder.
   */
  private ImageLoader imageLoader;
  private BannerAdapter bannerAdapter;
  /**
   * Rebuilt on each setIndexPage that has tab items, and all items built in one pass share it.
   */
  private LinearLayout.LayoutParams itemLayoutParams;

  private IndexPage indexPage;

  public IndexHeaderView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public IndexHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  private void initViews() {
    LayoutInflater.from(getContext()).inflate(R.layout.view_index_head, this);
    ButterKnife.bind(this);
    imageLoader = new ImageLoader(getContext(), R.drawable.ic_default_banner);
    // The cast requires the view's context to be a BaseActivity; any other context throws
    // ClassCastException while the view is being constructed.
    bannerAdapter = new BannerAdapter((com.vellavik.jr.base.app.BaseActivity) getContext(), imageLoader);
    banner.setAdapter(bannerAdapter);
    banner.setFocusable(false);
    // Indicator dots use the orange colour for one state and white for the other, size 10. They
    // sit centred at the bottom with a 20 bottom margin.
    banner.initIndicator(ContextCompat.getColor(getContext(), R.color.color_ff6633),
        ContextCompat.getColor(getContext(), R.color.white),
        10, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM)
        .setMargin(0, 0, 0, 20).build();

    mNoticeViewPager.setAdapter(new LoggingPagerAdapter() {
      @Override
      protected View createView(ViewGroup container, final int position) {

        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_index_notice, container, false);
        TextView textView = ButterKnife.findById(view, R.id.text);
        // Position indexes straight into the current news list, so that list must hold at least
        // position+1 items.
        textView.setText(indexPage.getNewsList().get(position).getTitle());
        view.setOnClickListener(new OnClickListener() {
          @Override
          public void onClick(View v) {
            // The page opened is a fixed notice page with the news item's id appended.
            String url = "";
            if (TextUtils.isEmpty(url)) {
              url = "https://www.finance-app.example/wap/activity/notic.html?id=" + indexPage.getNewsList().get(position).getId();
            }
            IndexHeaderView.this.getContext().startActivity(WebViewActivity.createUrlIntent(IndexHeaderView.this.getContext(), url));
            // Each notice click also sends an analytics event labelled with the notice title.
            App.getInstance().getTracker()
                .send(new HitBuilders.EventBuilder()
                    .setAction("首页点击")
                    .setCategory("首页")
                    .setLabel(indexPage.getNewsList().get(position).getTitle())
                    .build());
          }
        });
        return view;
      }

      @Override
      public int getCount() {
        // With no page set the count is 0, so the pager shows nothing.
        return indexPage != null ? CollectionUtils.sizeOf(indexPage.getNewsList()) : 0;
      }
    });

    // Until setIndexPage supplies banners, the default image stands in for the pager.
    banner.setVisibility(View.GONE);
    iv_default_banner.setVisibility(View.VISIBLE);

    clRepayment.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View view) {
        getContext().startActivity(MyInvestListActivity.createIntent(getContext(), false));
      }
    });
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
  }


  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();

  }

  /**
   * Each call replaces the stored page and refreshes every section. The page must not be null,
   * because its getters are called without a check.
   */
  public void setIndexPage(IndexPage indexPage) {
    this.indexPage = indexPage;
    banner.setFocusable(false);
    if (CollectionUtils.sizeOf(indexPage.getTopBannerList()) > 0) {
      // Exactly one banner turns infinite looping off, so a single page is not wrapped around; two
      // or more banners loop.
      if (CollectionUtils.sizeOf(indexPage.getTopBannerList()) == 1) {
        banner.setInfiniteLoop(false);
      } else {
        banner.setInfiniteLoop(true);
      }
      bannerAdapter.setBanners(this.indexPage.getTopBannerList());
      // refresh follows setBanners so the pager redraws with the new list.
      banner.refresh();
      banner.setVisibility(View.VISIBLE);
      iv_default_banner.setVisibility(View.GONE);
    } else {
      banner.setVisibility(View.GONE);
      iv_default_banner.setVisibility(View.VISIBLE);
    }

    if (indexPage.getRepaymentInfo() != null) {
      clRepayment.setVisibility(View.VISIBLE);
      tvMoney.setText(NumberFormatter.formatDown(indexPage.getRepaymentInfo().getRepaymentAmount(), 2));
      tvRepaymentTime.setText(indexPage.getRepaymentInfo().getRemainText());
    } else {
      clRepayment.setVisibility(View.GONE);
    }

    if (CollectionUtils.sizeOf(indexPage.getNewsList()) > 0) {
      ll_notice.setVisibility(VISIBLE);
      // Notifying the adapter makes the pager read getCount again from the new page's news list.
      mNoticeViewPager.getAdapter().notifyDataSetChanged();
    } else {
      ll_notice.setVisibility(GONE);
    }

    // This uses the same rule as the banner: only a single notice turns looping off. An empty list
    // still loops, but its container is already hidden.
    if (CollectionUtils.sizeOf(indexPage.getNewsList()) == 1) {
      mNoticeViewPager.setInfiniteLoop(false);
    } else {
      mNoticeViewPager.setInfiniteLoop(true);
    }

    // If the new page has no tab items, the earlier items stay on screen, because removeAllViews
    // runs only inside this branch.
    if (CollectionUtils.sizeOf(indexPage.getMiddleTabList()) > 0) {
      container.removeAllViews();
      // Each item gets an equal share of the screen width less 20dp. For example, a 1080px screen
      // at 3 px per dp loses 60px, leaving 1020, so four items get 255px each. Integer division
      // drops any remainder.
      itemLayoutParams = new LinearLayout.LayoutParams((ScreenUtils.getInstance()
          .getScreenWidth() - DensityUtils
          .dpToPx(getContext(), 20)) / indexPage.getMiddleTabList().size(),
          ViewGroup.LayoutParams.MATCH_PARENT);

      for (final ConfigInfo info : indexPage.getMiddleTabList()) {
        Context context = IndexHeaderView.this.getContext();
        IndexItemView itemView = new IndexItemView(context);
        itemView.setBeginnerText(info.getTitle());
        itemView.setNewTag(info.getSmallTag());
        itemView.loadImage(info.getImg(), imageLoader);
        itemView.setLayoutParams(itemLayoutParams);
        itemView.setOnClickListener(new OnClickListener() {
          @Override
          public void onClick(View v) {
            App.getInstance().getTracker()
                .send(new HitBuilders.EventBuilder()
                    .setAction("首页点击")
                    .setCategory("首页")
                    .setLabel(info.getTitle())
                    .build());
            // Logged-out users go to the login screen only if the item needs login; otherwise they
            // go to its no-login URL. Logged-in users go to its login URL.
            if (!UserSession.isLoggedIn()) {
              if (info.isNeedLogin()) { //要登陆 转跳login页面
                IndexHeaderView.this.getContext().startActivity(LoginActivity.getStartIntent(IndexHeaderView.this.getContext()));
              } else { //直接转跳
                IndexHeaderView.this.getContext().startActivity(WebViewActivity.createUrlIntent(IndexHeaderView.this.getContext(), info.getNoLoginUrl()));
              }
            } else { //转跳login_url 已登陆

              IndexHeaderView.this.getContext().startActivity(WebViewActivity.createUrlIntent(IndexHeaderView.this.getContext(), info.getLoginUrl()));
            }
          }
        });
        container.addView(itemView);
      }
    }
  }

}

/*
 * Main screen that holds four tab fragments (index, detail, event and me) in one frame and
 * switches between them by hiding the current one and showing the chosen one. onCreate builds the
 * fragments, wires up the tab indicator, applies saved tab icons, registers a local broadcast
 * receiver and an EventBus subscriber, and starts the advert and update requests; onDestroy undoes
 * both registrations. currentFragment is the state that tab switches, key events and activity
 * results all go through. Tab icon config is fetched again on each tab selection until one load
 * succeeds.
 */
package com.vellavik.jr.financial.app.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.jaeger.library.StatusBarUtil;
import com.vellavik.jr.base.app.ActivityResultRequest;
import com.vellavik.jr.financial.R;
import com.vellavik.jr.financial.base.BaseActivity;
import com.vellavik.jr.financial.base.BaseFragment;
import com.vellavik.jr.financial.app.IconConfig;
import com.vellavik.jr.financial.app.MessageConfig;
import com.vellavik.jr.financial.app.entity.Placeholder;
import com.vellavik.jr.financial.app.invest.DetailFragment;
import com.vellavik.jr.financial.app.mine.MeFragment;
import com.vellavik.jr.financial.data.ConfigLoader;
import com.vellavik.jr.financial.data.UserSession;
import com.vellavik.jr.financial.image.ImageLoader;
import com.vellavik.jr.financial.model.ConfigInfo;
import com.vellavik.jr.financial.model.ConfigListInfo;
import com.vellavik.jr.financial.model.Result;
import com.vellavik.jr.financial.patternlock.PatternLockManager;
import com.vellavik.jr.financial.patternlock.UnlockIntentHelper;
import com.vellavik.jr.financial.view.tabsIndicator.AlphaTabView;
import com.vellavik.jr.financial.view.tabsIndicator.AlphaTabsIndicator;
import com.vellavik.jr.financial.view.tabsIndicator.OnTabSelectedListener;
import com.mob.MobSDK;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

public class MainActivity extends BaseActivity implements ConfigLoader.ConfigCallback {
  @BindView(R.id.frame_layout)
  ViewGroup mFrameLayout;
  @BindView(R.id.tab_indicator)
  AlphaTabsIndicator mTabIndicator;

  IndexFragment indexFragment;
  DetailFragment detailFragment;
  EventFragment eventFragment;
  MeFragment meFragment;
  BaseFragment currentFragment;

  private ImageLoader imageLoader;
  private ConfigLoader configLoader;

  private LocalBroadcastManager localBroadcastManager;
  private BroadcastReceiver broadcastReceiver;

  /**
   * The tab index travels in extra_position, which onNewIntent reads. CLEAR_TOP removes any
   * activities above an existing MainActivity in its task.
   */
  public static Intent newIntent(Context context, int targetPage) {
    Intent intent = new Intent(context, MainActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    intent.putExtra("extra_position", targetPage);
    return intent;
  }

  /**
   * List order is tab order: 0 is index, 1 detail, 2 event and 3 me. This matches the indicator
   * positions used in onTabSelected and updateTabBadge.
   */
  List<BaseFragment> fragments = new ArrayList<>();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    MobSDK.init(this);
    setContentView(R.layout.activity_main);
    ButterKnife.bind(this);
    StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
    imageLoader = new ImageLoader(this);

    // Creates the session singleton before any fragment is created.
    UserSession.getInstance();
    indexFragment = IndexFragment.newInstance();
    detailFragment = DetailFragment.newInstance();
    eventFragment = new EventFragment();
    meFragment = new MeFragment();

    fragments.add(indexFragment);
    fragments.add(detailFragment);
    fragments.add(eventFragment);
    fragments.add(meFragment);
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    // A recreated activity gets its old fragments back; the four new ones take their place.
    for (Fragment restored : getSupportFragmentManager().getFragments()) {
      transaction.remove(restored);
    }
    // Every fragment is added hidden and only the index one is shown. Switching tabs is therefore
    // a hide and a show, and the fragments are never re-created.
    for (BaseFragment fragment : fragments) {
      transaction.add(R.id.frame_layout, fragment);
      transaction.hide(fragment);
    }
    transaction.show(indexFragment);
    currentFragment = indexFragment;
    transaction.commit();

    mTabIndicator.setOnTabChangedListner(new OnTabSelectedListener() {
      @Override
      public void onTabSelected(int tab) {
        // Positions above 3 have no fragment and are ignored.
        if (tab > 3) {
          return;
        }
        getSupportFragmentManager().beginTransaction().hide(currentFragment).show(fragments.get(tab)).commit();
        currentFragment = fragments.get(tab);

        // Every tab switch calls this, and it retries the config load until onConfigLoaded has run
        // once.
        checkForUpdate();
      }
    });
    checkPatternLock();
    configLoader = new ConfigLoader(this);

    // Icons from a previously saved config are applied at once; a later server load may replace
    // them.
    ConfigListInfo config = IconConfig.getInstance().getIconInfo();
    if (config != null) {
      loadTabIcons(config);
    }

    registerBroadcast();
    // The badge is set from the current count right away, because the receiver only reacts to
    // later broadcasts.
    updateTabBadge();

    EventBus.getDefault().register(this);

    LaunchPresenter presenter = new LaunchPresenter(this);
    presenter.loadAdsAndUpdate();
    Log.e("==========", JPushInterface.getRegistrationID(this) + "好的");
  }

  private void registerBroadcast() {
    localBroadcastManager = LocalBroadcastManager.getInstance(this);
    broadcastReceiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        updateTabBadge();
      }
    };
    IntentFilter intentFilter = new IntentFilter();
    // Any local "SEND_MSG" broadcast re-reads the message count and updates the badge.
    intentFilter.addAction("SEND_MSG");
    localBroadcastManager.registerReceiver(broadcastReceiver, intentFilter);
  }

  private void checkPatternLock() {
    if (PatternLockManager.isLockRequired()) {
      new UnlockIntentHelper().show(asBaseActivity());
    }
  }

  private void updateTabBadge() {
    int msgCount = MessageConfig.getInstance().getMsgCount();
    // Any non-zero count shows the badge on tab 3, and zero hides it.
    if (msgCount != 0) {
      mTabIndicator.getTabView(3).showBadge();
    } else {
      mTabIndicator.getTabView(3).hideBadge();
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Results are forwarded only while the event tab is showing; the other fragments don't receive
    // them here.
    if (currentFragment == eventFragment) {
      eventFragment.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  protected void onRequestResult(ActivityResultRequest request) {
    super.onRequestResult(request);
    // Only a successful unlock resets the pattern-lock pause time.
    if (request instanceof UnlockIntentHelper && request.isResultOk()) {
      PatternLockManager.resetPauseTime();
    }
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // 切换
    int position = intent.getIntExtra("extra_position", 0);
    // A missing extra means tab 0. The switch goes through callOnClick, the same click path a user
    // tap takes.
    AlphaTabView tab = mTabIndicator.getTabView(position);
    tab.callOnClick();
    checkPatternLock();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // The visible fragment gets the key first; if it consumes the key, the activity's default
    // handling is skipped.
    if (currentFragment.onKeyDown(keyCode, event)) {
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  /**
   * Because the subscription is sticky, a Placeholder posted before registration is delivered when
   * register runs. Handling it clicks the current tab again.
   */
  @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
  public void onIndexEvent(Placeholder event) {
    if (event != null) {
      AlphaTabView tab = mTabIndicator.getTabView(mTabIndicator.getCurrentPosition());
      tab.callOnClick();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    localBroadcastManager.unregisterReceiver(broadcastReceiver);
    EventBus.getDefault().unregister(this);
    // The sticky event is removed so that a later MainActivity does not receive it again when it
    // registers.
    Placeholder event = EventBus.getDefault()
        .getStickyEvent(Placeholder.class);
    if (event != null) {
      EventBus.getDefault().removeStickyEvent(event);
    }
    //清除webview的缓存
    try {
      // A temporary WebView is created only so it can clear the WebView cache with disk files
      // included; any exception is ignored.
      WebView view = new WebView(this);
      view.clearCache(true);
      view.destroy();
    } catch (Exception e) {
      // ignored
    }
  }

  public void loadTabIcons(final ConfigListInfo config) {
    // At most four footer entries are used, one per tab, and any extra entries are skipped.
    for (int i = 0; i < config.getFooter_bar().size() && i < 4; i++) {
      final ConfigInfo item = config.getFooter_bar().get(i);
      final AlphaTabView tabView = mTabIndicator.getTabView(i);
      Glide.with(this).load(item.getImg())
          .asBitmap()
          .into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(final Bitmap normal, GlideAnimation<? super Bitmap> glideAnimation) {
              // The active image is requested only after the normal one has loaded, so a tab's
              // content changes only once both images arrive.
              Glide.with(MainActivity.this).load(item.getActiveImg())
                  .asBitmap()
                  .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(final Bitmap selected, GlideAnimation<? super Bitmap> glideAnimation) {
                      tabView.setTabContent(item.getTitle(), normal, selected);
                    }
                  });
            }
          });
    }
  }

  @Override
  public void onConfigLoaded(ConfigListInfo config) {
    // Once this is false, checkForUpdate stops reloading the config.
    firstLoad = false;
    loadTabIcons(config);
  }

  @Override
  public void onLoadError(Response<Result<ConfigListInfo>> response) {
  }

  private boolean firstLoad = true;

  public void checkForUpdate() {
    if (firstLoad) {
      configLoader.load();
    }
  }

  public void selectTab(int position) {
    AlphaTabView tab = mTabIndicator.getTabView(position);
    tab.callOnClick();
  }
}

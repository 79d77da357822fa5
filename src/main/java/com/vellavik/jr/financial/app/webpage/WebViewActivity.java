/*
 * Hosts a web page in a CommonWebView under a native title bar that the page can restyle, share
 * from or leave for a native screen. Static factories pack a URL, title or raw HTML into the
 * Intent, and onCreate loads either the HTML or the URL. JsBridge posts Pair events that
 * onIndexEvent receives on the main thread, but only between onResume and onPause, turning them
 * into sharing, applyWebConfig title-bar changes, or a project detail screen. onPageLoaded may ask
 * PopupPresenter for popups, which return through showPopups and show at most one dialog.
 */
package com.vellavik.jr.financial.app.webpage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.jaeger.library.StatusBarUtil;
import com.vellavik.jr.financial.R;
import com.vellavik.jr.financial.app.PopupConfig;
import com.vellavik.jr.financial.app.entity.Pair;
import com.vellavik.jr.financial.app.entity.Placeholder;
import com.vellavik.jr.financial.app.invest.ProjectDetailActivity;
import com.vellavik.jr.financial.app.main.MainActivity;
import com.vellavik.jr.financial.app.mine.AdDialog;
import com.vellavik.jr.financial.data.ApiClient;
import com.vellavik.jr.financial.image.ImageLoader;
import com.vellavik.jr.financial.model.OpenNativePage;
import com.vellavik.jr.financial.model.PopupInfo;
import com.vellavik.jr.financial.model.WebConfig;
import com.vellavik.jr.financial.util.StringUtils;
import com.vellavik.jr.sharesdk.ShareHelper;
import com.vellavik.jr.sharesdk.ShareMsg;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebViewActivity extends AppCompatActivity implements View.OnClickListener, CommonWebView.PageListener, CommonWebView.TitleListener {
    @BindView(R.id.web_view)
    CommonWebView mWebView;
    @BindView(R.id.invisible_back)
    View mInvisibleBack;
    @BindView(R.id.fake_status_bar)
    View fake_status_bar;
    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.iv_right)
    ImageView iv_right;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.title_bar)
    ConstraintLayout title_bar;
    @BindView(R.id.fl_back)
    FrameLayout fl_back;
    /**
     * Intent extras read in onCreate; a non-blank htmlCode wins over url.
     */
    private String url;
    private String title;
    private String htmlCode;
    private PopupConfig preferences;
    private PopupPresenter popupPresenter;
    private ImageLoader imageLoader;
    /**
     * Last config applied by applyWebConfig, read by onClick for the right-button URL and share
     * content; null until the page sends one.
     */
    private WebConfig webConfig;

    public static Intent createUrlIntent(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        return intent;
    }

    /**
     * Four known page paths open MainActivity on a tab instead of this screen, discarding the
     * extras just put; e.g. a URL ending in /wap/detail/list.html yields tab 1. url must be
     * non-null because endsWith is called on it.
     */
    public static Intent createTitledIntent(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra(Intent.EXTRA_TITLE, title);
        int tabIndex = -1;
        if (url.endsWith("/wap/index.html")) {
            tabIndex = 0;
        } else if (url.endsWith("/wap/detail/list.html")) {
            tabIndex = 1;
        } else if (url.endsWith("/wap/activity/active.html")) {
            tabIndex = 2;
        } else if (url.endsWith("/wap/userhome/mine.html")) {
            tabIndex = 3;
        }
        if (tabIndex != -1) {
            return MainActivity.newIntent(context, tabIndex);
        } else {
            return intent;
        }
    }

    /**
     * onCreate loads this markup with loadHtml and then ignores any url.
     */
    public static Intent createHtmlIntent(Context context, String htmlCode) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("HTMLCODE", htmlCode);
        return intent;
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        ButterKnife.bind(this);

        // Light-mode status bar icons need Android M, so older versions get a black bar instead of
        // a white one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.white), 0);
            StatusBarUtil.setLightMode(this);
        } else {
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.color_000000), 0);
        }
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra(Intent.EXTRA_TITLE);
        htmlCode = getIntent().getStringExtra("HTMLCODE");
        preferences = PopupConfig.getInstance();
        popupPresenter = new PopupPresenter(this, ApiClient.getInstance());
        imageLoader = new ImageLoader(this);

        // Shows the title extra at once; onTitleReceived later overwrites it with the page's own
        // title.
        tvTitle.setText(title);

        // A blank url still loads something, because buildFullUrl turns it into the site root.
        if (StringUtils.isBlank(htmlCode)) {
            mWebView.loadUrl(buildFullUrl(url));
        } else {
            mWebView.loadHtml(htmlCode);
        }

        mWebView.setOnPageListener(this);
        mWebView.setOnReceiveTitle(this);

        // Touching the invisible back area finishes the activity on the first touch event only
        // when there is no web history; otherwise the listener returns false and leaves the touch
        // unconsumed.
        mInvisibleBack.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean consumed = false;
                // 网页无法后退时直接关闭页面
                if (!mWebView.canGoBack()) {
                    WebViewActivity.this.finish();
                    consumed = true;
                }
                return consumed;
            }
        });
        fl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWebView.goBack();
            }
        });
        // Leaves the page outright, skipping any remaining web history; onPageLoaded shows this
        // button only when such history exists.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    /**
     * Blank input gives the site root, a relative path such as "/wap/a.html" gets the site prefix,
     * and anything starting with "http" (so also "https") passes through unchanged.
     */
    private String buildFullUrl(String url) {
        if (StringUtils.isBlank(url)) {
            url = "https://www.lending.example";
        } else {
            if (!url.startsWith("http")) {
                url = "https://www.lending.example" + url;
            }
        }
        return url;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with RESULT_OK is handled; the Placeholder is posted sticky so
        // subscribers that register later still receive it.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    mWebView.reload();

                    EventBus.getDefault().postSticky(new Placeholder());
                    break;
            }
        }
    }

    /**
     * 显示第一个类型为 1 的弹层
     */
    public void showPopups(final List<com.vellavik.jr.financial.model.PopupInfo> popups) {
        // Stops after starting the image load for the first non-null entry of type 1, so later
        // type-1 entries are never shown; a null list does nothing.
        if (popups == null) {
            return;
        }
        for (final com.vellavik.jr.financial.model.PopupInfo popup : popups) {
            if (popup == null) {
                continue;
            }
            if (popup.getType() == 1) {
                Glide
                        .with(this).load(popup.getImgUrl())
                        .into(new SimpleTarget<GlideDrawable>() {
                            @Override
                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                // The flag is cleared only once the image has loaded, so a failed
                                // load leaves it set and the next coupon page load requests popups
                                // again.
                                preferences.disable("coupon_is_first_show");
                                try {
                                    new AdDialog(WebViewActivity.this)
                                            .setImage(resource)
                                            .setImageOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    startActivity(createUrlIntent(WebViewActivity.this, popup.getJumpUrl()));
                                                }
                                            })
                                            .show();
                                } catch (Exception e) {

                                }
                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                super.onLoadFailed(e, errorDrawable);
                            }
                        });
                break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key walks web history first and falls through to the default behaviour, which
        // closes the activity, only when there is none.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPageLoaded(String url) {

        // contains is used, so a URL like .../wap/userhome/coupon.html?x=1 still matches while the
        // first-show flag is set.
        if (preferences.isEnabled("coupon_is_first_show")) {
            if (url.contains("/wap/userhome/coupon.html")) {
                popupPresenter.loadPopups();
            }
        }
        if (mWebView.canGoBack()) {
            iv_close.setVisibility(View.VISIBLE);
        } else {
            iv_close.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Registering here and unregistering in onPause limits JsBridge events to the foreground
        // activity; a Pair posted while paused is not sticky and is lost.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onTitleReceived(String title) {
        tvTitle.setText(title);
    }

    /**
     * A blank titleBg restores a white bar with black text; otherwise the string goes to
     * Color.parseColor, which throws on an unparsable value, and from onIndexEvent that exception
     * lands in its catch before the right button and text are updated.
     */
    public void applyWebConfig(WebConfig config) {
        if (config == null) return;
        webConfig = config;
        imageLoader.display(config.getLeftImg(), ivBack, null, ContextCompat.getDrawable(this, R.drawable.icon_arrow_left_orange));
        if (StringUtils.isBlank(config.getTitleBg())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.white), 0);
                StatusBarUtil.setLightMode(this);
            } else {
                StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.color_000000), 0);
                StatusBarUtil.setDarkMode(this);
            }
            title_bar.setBackgroundColor(Color.parseColor("#ffffff"));
            tvTitle.setTextColor(Color.parseColor("#000000"));
            tvRight.setTextColor(Color.parseColor("#000000"));
        } else {
            StatusBarUtil.setColor(this, Color.parseColor(config.getTitleBg()), 0);
            StatusBarUtil.setDarkMode(this);
            title_bar.setBackgroundColor(Color.parseColor(config.getTitleBg()));
            tvRight.setTextColor(Color.parseColor("#ffffff"));
            tvTitle.setTextColor(Color.parseColor("#ffffff"));
        }
        // Right image and right text are each shown only when configured, and both send clicks to
        // onClick.
        if (StringUtils.isBlank(config.getRightImg())) {
            iv_right.setVisibility(View.GONE);
        } else {
            iv_right.setVisibility(View.VISIBLE);
            imageLoader.loadInto(config.getRightImg(), iv_right);
            iv_right.setOnClickListener(this);
        }
        if (StringUtils.isBlank(config.getRightStr())) {
            tvRight.setVisibility(View.GONE);
        } else {
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText(config.getRightStr());
            tvRight.setOnClickListener(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIndexEvent(Pair pair) {
        if (pair != null) {
            switch (pair.getKey()) {
                case 1:
                    try {
                        ShareMsg msg = JSONObject.parseObject(pair.getValue().toString(), ShareMsg.class);
                        ShareHelper.share(this, msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    try {
                        WebConfig config = JSONObject.parseObject(pair.getValue().toString(), WebConfig.class);
                        applyWebConfig(config);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 3:
                    try {
                        OpenNativePage page = JSONObject.parseObject(pair.getValue().toString(), OpenNativePage.class);
                        // Only the projectDetail controller is handled; other names are ignored,
                        // and a missing name throws into the catch below.
                        if (page.getControllerName().equals("projectDetail")) {
                            startActivity(ProjectDetailActivity.createIntent(this, page.getPid()));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_right:
            case R.id.tv_right:
                if (webConfig != null && webConfig.getRightUrl() != null) {
                    // The value "#app.share" triggers native sharing of shareContent; any other
                    // value is loaded in this web view, completed by buildFullUrl if relative.
                    if (webConfig.getRightUrl().equals("#app.share")) {
                        try {
                            ShareHelper.share(this, webConfig.getShareContent());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        mWebView.loadUrl(buildFullUrl(webConfig.getRightUrl()));
                    }
                }
                break;
        }
    }

}

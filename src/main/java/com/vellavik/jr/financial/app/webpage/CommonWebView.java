/*
 * Wraps a dsbridge web view in a layout that adds a progress bar, an error page with a reload
 * button and a back link, and sends certain page URLs to native screens instead of loading them.
 * initView inflates and binds the layout, then initWebView sets up settings, clients, listeners
 * and the JS bridge. Navigation goes through PageWebViewClient.shouldOverrideUrlLoading: built-in
 * special cases first, then the optional UrlOverrideListener, then interceptUrl, which loadUrl
 * also checks before loading anything. A login started from here sets the shared "refresh" flag
 * that loadUrl reads before finishing the host. Several paths cast getContext() to Activity, so
 * the view must be hosted directly by an Activity.
 */
package com.vellavik.jr.financial.app.webpage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellavik.jr.financial.R;
import com.vellavik.jr.financial.app.AppFlags;
import com.vellavik.jr.financial.app.DeviceInfo;
import com.vellavik.jr.financial.app.SettingActivity;
import com.vellavik.jr.financial.app.invest.BigeInvestListActivity;
import com.vellavik.jr.financial.app.main.MainActivity;
import com.vellavik.jr.financial.app.mine.MyInvestListActivity;
import com.vellavik.jr.financial.calc.ToastHelper;
import com.vellavik.jr.financial.data.RefreshFlags;
import com.vellavik.jr.financial.data.UserSession;
import com.vellavik.jr.financial.login.LoginActivity;
import com.vellavik.jr.financial.patternlock.PatternLockManager;
import com.vellavik.jr.financial.util.AppLauncher;
import com.vellavik.jr.financial.util.NetworkUtils;
import com.vellavik.jr.financial.util.StringUtils;

import wendu.dsbridge.DWebView;

/**
 * 用于将通用的web页面初始化，如错误处理，监听进度等
 */
public class CommonWebView extends RelativeLayout {

    @BindView(R.id.simple_webview)
    DWebView mWebView;

    @BindView(R.id.progress)
    ProgressBar mProgress;

    @BindView(R.id.reLoad)
    Button mReLoad;

    @BindView(R.id.errorPage)
    LinearLayout mErrorPage;

    @BindView(R.id.back)
    TextView mBack;

    @BindView(R.id.error_img)
    ImageView mErrorImg;

    @BindView(R.id.error_str)
    TextView mErrorStr;

    @BindView(R.id.webview_layout)
    LinearLayout mWebviewLayout;
    /**
     * Only consulted after the built-in cases in shouldOverrideUrlLoading; it is set through
     * setWebViewClient, which stores it and leaves the installed PageWebViewClient in place.
     */
    public UrlOverrideListener urlOverrideListener;
    /**
     * The three listeners below are optional; when null, the matching callback is skipped.
     */
    private TitleListener titleListener;
    private RefreshListener refreshListener;
    private PageListener pageListener;

    public void setOnReceiveTitle(TitleListener onReceiveTitle) {
        this.titleListener = onReceiveTitle;
    }

    public void setOnRefreshMainActivity(RefreshListener onRefreshMainActivity) {
        this.refreshListener = onRefreshMainActivity;
    }

    public void setOnPageListener(PageListener onPageListener) {
        this.pageListener = onPageListener;
    }

    public CommonWebView(Context context) {
        super(context);
        initView();
    }

    public CommonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Binding must come before initWebView, which uses the bound fields; edit mode skips WebView
     * setup so the layout can render in a preview.
     */
    private void initView() {
        inflate(getContext(), R.layout.view_cm_web_view, this);
        ButterKnife.bind(this);
        if (!isInEditMode()) {
            initWebView();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void enableJavascript(WebSettings settings) {
        settings.setJavaScriptEnabled(true);

    }

    public void initWebView() {
        WebSettings webSettings = mWebView.getSettings();
        // Fixed prefix, SDK level and device id, with the default user agent appended directly and
        // no separator between them.
        String ua = "Android/29/com.example.wealth/1.5.2/" + Build.VERSION.SDK_INT + "/" +
                DeviceInfo.getDeviceId() + webSettings.getUserAgentString();
        webSettings.setUserAgentString(ua);
        webSettings.setSupportZoom(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets an HTTPS page load some HTTP subresources instead of blocking them all.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        enableJavascript(webSettings);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setLoadsImagesAutomatically(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // Below 100 the web content is hidden while the bar shows progress, for example 40 gives a
        // bar at 40 with an invisible page; at 100 the page is shown and the bar removed.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress < 100) {
                    mProgress.setVisibility(View.VISIBLE);
                    mWebviewLayout.setVisibility(INVISIBLE);
                    mProgress.setProgress(newProgress);
                } else {
                    mWebviewLayout.setVisibility(View.VISIBLE);
                    mProgress.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, newProgress);
            }
        });

        // Reload hides the error page and shows the web layout at once, before the new load
        // finishes; if it fails again, onReceivedError shows the error page again.
        mReLoad.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mWebView.reload();
                mWebviewLayout.setVisibility(View.VISIBLE);
                mErrorPage.setVisibility(GONE);
                if (refreshListener != null) {
                    refreshListener.onRefresh();
                }
            }
        });


        mWebView.setWebViewClient(new PageWebViewClient());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(false);
        }
        // Closes the host activity outright rather than stepping back through history.
        mBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) getContext()).finish();
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //  android5.0之后，WebView默认是不支持第三方cookie的,所以我们需要手动加入这行代码
            CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true);
        }
        // Registered after the settings above, so JavaScript is already enabled when the bridge
        // object is added.
        registerJsBridge();
        mWebView.setDownloadListener(new DownloadHandler());
    }


    /**
     * Downloads are not saved here; the URL is handed to whatever app handles ACTION_VIEW, and if
     * none exists the exception is only printed.
     */
    private class DownloadHandler implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition,
                String mimetype, long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    private void registerJsBridge() {
        DWebView.setWebContentsDebuggingEnabled(false);
        JsBridge bridge = new JsBridge();
        // A null namespace exposes JsBridge's methods at the top level of the dsbridge object.
        mWebView.addJavascriptObject(bridge, null);
    }


    public class PageWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // While AppFlags.enabled is false, every finished page is covered by the error page,
            // which shows the maintenance message if there is one.
            if (!AppFlags.enabled) {
                showErrorPage();
            }
            // The back link is shown only on these three pages and hidden on every other page.
            if (url.endsWith("/wap/userhome/my_invitation.html")
                    || url.endsWith("/wap/about_us.html")
                    || url.endsWith("/wap/pointshop/index.html")) {
                mBack.setVisibility(View.VISIBLE);
            } else {
                mBack.setVisibility(View.GONE);
            }
            PatternLockManager.updatePauseTime();
            if (pageListener != null) {
                pageListener.onPageLoaded(url);
            }
            if (titleListener != null) {
                // The page title is used only when StringUtils.startsWithLetter returns false for
                // it; otherwise, or when view is null, the fixed app title is reported.
                if (view != null && !StringUtils.startsWithLetter(view.getTitle())) {
                    titleListener.onTitleReceived(view.getTitle());
                } else {
                    titleListener.onTitleReceived("示例理财");
                }
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                String failingUrl) {
            // Any error reported here replaces the web content with the error page.
            showErrorPage();
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // A page with a certificate error is not loaded; the load is cancelled and no error
            // page is shown for it.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The first matching branch wins, and every special-case branch returns true so the
            // WebView never loads those URLs.
            boolean shouldOverride;
            // This scheme is opened in an external app when NetworkUtils.isQqAvailable allows it,
            // otherwise a toast is shown; in both cases goBack follows, which finishes the host if
            // there is no history.
            if (url.startsWith("mqqwpa")) {
                if (NetworkUtils.isQqAvailable(getContext())) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    getContext().startActivity(intent);
                } else {
                    ToastHelper.getInstance().show("您还没有安装QQ,请先安装QQ客户端!");
                }
                goBack();
                shouldOverride = true;
            } else if (url.endsWith("app.finish")) {
                ((Activity) getContext()).finish();
                shouldOverride = true;
            } else if (url.endsWith("app.bige")) {
                // Launches the named package if present, otherwise prompts its installation;
                // nothing is loaded in the page.
                AppLauncher.launchOrPromptInstall(getContext(), "com.yooeee.ticket.activity");
                shouldOverride = true;
            } else if (url.contains("/wap/wap_specialListPage.html")) {
                // The URL is passed to the native list screen; this view stays on its current
                // page.
                getContext().startActivity(BigeInvestListActivity.createIntent(getContext(), url));
                shouldOverride = true;
            } else {
                if (urlOverrideListener != null
                        && urlOverrideListener.shouldInterceptUrl(view, url)) {
                    shouldOverride = true;
                } else {
                    // interceptUrl can open a native screen; only when it returns false does the
                    // default, which allows the load, decide.
                    shouldOverride = interceptUrl(url) || super.shouldOverrideUrlLoading(view, url);
                }
            }
            return shouldOverride;
        }
    }

    /**
     * Messages are chosen in order: no network, then maintenance with a non-empty message, then
     * the generic load failure.
     */
    public void showErrorPage() {
        mWebviewLayout.setVisibility(GONE);
        mErrorPage.setVisibility(View.VISIBLE);
        if (!NetworkUtils.isNetworkConnected(getContext())) {
            mErrorStr.setText("网络出状况啦，检查后点击屏幕重试");
            mErrorImg.setImageResource(R.drawable.ic_network_error);
        } else if (!AppFlags.enabled && !TextUtils.isEmpty(AppFlags.message)) {//系统维护
            mErrorImg.setImageResource(R.drawable.ic_system_maintenance);
            mErrorStr.setText(AppFlags.message);
        } else {
            mErrorStr.setText(R.string.load_data_failed);
            mErrorImg.setImageResource(R.drawable.ic_pager_error);
        }

    }

    /**
     * A blank or intercepted URL is never loaded; the host then finishes unless the "refresh" flag
     * is true or it is already finishing.
     */
    public void loadUrl(String url) {
        if (!StringUtils.isBlank(url) && !interceptUrl(url)) {
            mWebView.loadUrl(url);
        } else if (!RefreshFlags.getInstance().getFlags().get("refresh") && !((Activity) getContext()).isFinishing()) {
            // Stays open while a login started here is to report back (the "refresh" flag).
            ((Activity) getContext()).finish();
        }
    }

    /**
     * Loaded with no base URL and no history URL, so relative links in the HTML have nothing to
     * resolve against.
     */
    public void loadHtml(String html) {
        mWebView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }

    public void setWebViewClient(UrlOverrideListener listener) {
        this.urlOverrideListener = listener;
    }

    /**
     * Steps back in page history when possible, otherwise closes the host.
     */
    public void goBack() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            ((Activity) getContext()).finish();
        }
    }

    public boolean canGoBack() {
        return mWebView.canGoBack();
    }

    public void reload() {
        mWebView.reload();
    }

    /**
     * Returns true only when a native screen, dialer or login took the URL. For example
     * ".../wap/detail/list.html" gives position 1 and opens MainActivity on tab 1, while
     * ".../wap/userhome/mine.html?x=1" matches nothing because of the query string.
     */
    private boolean interceptUrl(String url) {
        boolean intercepted = false;
        int position = -1;
        if (url.endsWith("/wap/index.html")) {
            position = 0;
        } else if (url.endsWith("/wap/detail/list.html")) {
            position = 1;
        } else if (url.endsWith("/wap/activity/active.html")) {
            position = 2;
        } else if (url.endsWith("/wap/userhome/mine.html") && !url.contains("?")) {
            position = 3;
        }
        //首页，标的，活动，我的跳转，拨打电话
        if (position != -1) {
            // One branch serves all four main tabs, using the position chosen above.
            getContext().startActivity(MainActivity.newIntent(getContext(), position));
            intercepted = true;
        } else if (url.startsWith("tel:")) {
            // 拨打电话
            AppLauncher.dial(getContext(), url);
            intercepted = true;
        } else if (url.contains("wap/wap_login.html") || url.contains("/wap/wap_register.html")) {
            try {
                UserSession.getInstance();
                // The flag is set before the login starts, so it stays true even if the start
                // below throws and the URL falls through unintercepted.
                RefreshFlags.getInstance().getFlags().put("refresh", true);
                Intent intent = LoginActivity.getStartIntent((Activity) getContext());
                ((Activity) getContext()).startActivityForResult(intent, 1);
                intercepted = true;
            } catch (Exception e) {
                // ignored, the url is not intercepted
            }
        } else if (url.endsWith("/wap/userhome/personality.html") && !url.contains("?")) {
            // 设置
            Intent intent = SettingActivity.createIntent((Activity) getContext());
            // Clears any activities above an existing settings screen instead of adding another on
            // top.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            getContext().startActivity(intent);
            intercepted = true;
        } else if (url.startsWith(
                "https://www.finance-portal.example/wap/userhome/investor_list.html?tab=interestCalculating")) {
            // true selects the interest-calculating tab and false the payment tab; in both cases
            // the host is finished, so back returns past this page.
            Intent intent = MyInvestListActivity.createIntent(getContext(), true);
            getContext().startActivity(intent);
            ((Activity) getContext()).finish();
            intercepted = true;
        } else if (url.startsWith(
                "https://www.finance-portal.example/wap/userhome/investor_list.html?tab=payment")) {
            Intent intent = MyInvestListActivity.createIntent(getContext(), false);
            getContext().startActivity(intent);
            ((Activity) getContext()).finish();
            intercepted = true;
        }
        return intercepted;
    }


    public interface PageListener {
        void onPageLoaded(String url);
    }

    public interface RefreshListener {
        void onRefresh();
    }

    public interface TitleListener {
        void onTitleReceived(String title);
    }

    /**
     * Lets the host take over URLs that the built-in cases in shouldOverrideUrlLoading do not
     * match.
     */
    public interface UrlOverrideListener {
        /**
         * 允许开发者自己处理url跳转
         *
         * @param webView
         * @param url
         * @return 返回true，web将不再处理这个url，否则将处理url跳转
         */
        boolean shouldInterceptUrl(WebView webView, String url);

    }
}

/*
 * Drives WebViewActivity without a real browser. The Robolectric WebView shadow records loads,
 * back steps and reloads. The tests call the page's WebViewClient and the DSBridge JavaScript
 * interface by hand to play what a page would do. Links are checked for whether the app takes them
 * over and which screen or action follows, with relative paths resolved against SITE. Bridge calls
 * change the title bar, share, and open native screens, and a session set by loginAs or the login
 * screen carries into the page's popups and reload.
 */
package com.vellavik.jr.financial.app.webpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.vellavik.jr.financial.AppTestSupport;
import com.vellavik.jr.financial.R;
import com.vellavik.jr.financial.app.entity.Placeholder;
import com.vellavik.jr.financial.app.invest.BigeInvestListActivity;
import com.vellavik.jr.financial.app.invest.ProjectDetailActivity;
import com.vellavik.jr.financial.app.main.MainActivity;
import com.vellavik.jr.financial.app.mine.AdDialog;
import com.vellavik.jr.financial.data.UserSession;
import com.vellavik.jr.financial.login.LoginActivity;
import com.vellavik.jr.financial.view.dialogs.CancelOrderDialog;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import wendu.dsbridge.DWebView;

/** The in-app browser: its page, URL routing, the JS bridge and the coupon popup. */
@RunWith(RobolectricTestRunner.class)
public class WebTest extends AppTestSupport {

    /**
     * Host that relative page paths resolve against; loaded URLs are compared with it.
     */
    private static final String SITE = "https://www.lending.example";

    private WebViewActivity open(String url) {
        return start(WebViewActivity.createUrlIntent(app(), url));
    }

    private static DWebView web(WebViewActivity page) {
        // The activity's mWebView wraps the DWebView whose shadow the tests read.
        return page.mWebView.mWebView;
    }

    /** The page navigates to the URL, as a tapped link does; true when the app takes it over. */
    private static boolean navigate(WebViewActivity page, String url) {
        // Calls the client's override hook directly, and idle then runs any screen start or finish
        // the hook posted.
        boolean overridden = shadowOf(web(page)).getWebViewClient().shouldOverrideUrlLoading(web(page), url);
        idle();
        return overridden;
    }

    /** The page's script calls the bridge as DSBridge's script does. */
    private static String bridge(WebViewActivity page, String method, String argument) throws Exception {
        Object bridge = shadowOf(web(page)).getJavascriptInterface("_dsbridge");
        // The bridge object is registered under _dsbridge. Its call method is found by reflection
        // and made accessible, then invoked with the method name and a JSON argument, and its
        // string answer is returned.
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        call.setAccessible(true);
        String answer = (String) call.invoke(bridge, method, argument);
        idle();
        return answer;
    }

    private static void pageFinished(WebViewActivity page, String url) {
        // Plays the end of a page load, the point at which the page updates its close button and
        // popups.
        shadowOf(web(page)).getWebViewClient().onPageFinished(web(page), url);
        idle();
    }

    @Test
    public void aPageOpensOnTheSiteWithItsTitleBar() {
        WebViewActivity page = open("/wap/about_us.html");
        ShadowWebView shadow = shadowOf(web(page));
        // A path without a host is loaded on SITE.
        assertEquals(SITE + "/wap/about_us.html", shadow.getLastLoadedUrl());

        shadow.setCanGoBack(true);
        // With history present, finishing the page shows the close button.
        pageFinished(page, SITE + "/wap/about_us.html");
        assertTrue(page.iv_close.isShown());
        click(page.fl_back);
        // Both the back area and the Back key step back in the web view instead of closing while
        // history remains.
        assertEquals(1, shadow.getGoBackInvocations());
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(2, shadow.getGoBackInvocations());
        assertFalse(page.isFinishing());

        shadow.setCanGoBack(false);
        // Without history, the back area finishes the activity.
        click(page.fl_back);
        assertTrue(page.isFinishing());
    }

    @Test
    public void linksToTheAppsScreensAreRouted() {
        WebViewActivity page = open(SITE + "/wap/activity/newyear.html");
        assertTrue(navigate(page, SITE + "/wap/detail/list.html"));
        Intent tab = nextStarted();
        assertEquals(MainActivity.class.getName(), tab.getComponent().getClassName());
        // The invest list page maps to MainActivity tab 1 through extra_position.
        assertEquals(1, tab.getIntExtra("extra_position", -1));

        assertTrue(navigate(page, "tel:4000000000"));
        assertEquals(Intent.ACTION_DIAL, nextStarted().getAction());

        // An ordinary site page returns false, so the WebView loads it itself and nothing is
        // started.
        assertFalse(navigate(page, SITE + "/wap/activity/other.html"));
        assertNull(nextStarted());

        assertTrue(navigate(page, SITE + "/wap/wap_specialListPage.html?projectPeriod=1"));
        // The special list page opens BigeInvestListActivity, whose list then holds two projects
        // once the extra row is set aside.
        BigeInvestListActivity list = start(nextStarted());
        waitFor(() -> list.mListView.getAdapter().getCount() > 1);
        assertTrue(shownTexts(list.findViewById(R.id.titleBar)).contains("大额专区"));
        assertEquals(2, list.mListView.getAdapter().getCount() - 1);

        // The app.finish path closes the web page.
        assertTrue(navigate(page, SITE + "/wap/app.finish"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void theLoginPageLogsInAndReloads() {
        WebViewActivity page = open(SITE + "/wap/wap_login.html");
        assertFalse(page.isFinishing());
        // The login page is not shown in the web view; the activity asks for LoginActivity for a
        // result and stays open.
        ShadowActivity.IntentForResult request = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), request.intent.getComponent().getClassName());

        LoginActivity login = start(request.intent);
        Fragment codeForm = field(login, "codeFragment");
        // The login screen opens on the code form. change_login_method switches to the password
        // form, read through its private field, where the phone and password are filled and sent.
        click(codeForm.getView().findViewById(R.id.change_login_method));
        View form = ((Fragment) field(login, "pwdFragment")).getView();
        ((EditText) form.findViewById(R.id.phone)).setText("13800000000");
        ((EditText) form.findViewById(R.id.et_pwd)).setText("12345678");
        click(form.findViewById(R.id.btn_login));
        waitFor(login::isFinishing);
        assertTrue(UserSession.isLoggedIn());

        // Handing the login result back reloads the page exactly once and posts a sticky
        // Placeholder event, while the page stays open.
        shadowOf(page).receiveResult(request.intent, shadowOf(login).getResultCode(), null);
        assertEquals(1, shadowOf(web(page)).getReloadInvocations());
        assertNotNull(EventBus.getDefault().getStickyEvent(Placeholder.class));
        assertFalse(page.isFinishing());
    }

    @Test
    public void theBridgeSharesSetsTheTitleBarAndOpensAProduct() throws Exception {
        WebViewActivity page = open(SITE + "/wap/activity/newyear.html");
        // The share call answers success and shows a panel. Picking its first item ends in the
        // success toast.
        assertEquals("success", bridge(page, "share",
                "{\"title\":\"新年\",\"content\":\"理财\",\"url\":\"" + SITE + "/wap/activity/newyear.html\"}"));
        AlertDialog panel = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(panel.isShowing());
        assertEquals("分享", shadowOf(panel).getTitle().toString());
        shadowOf(panel).clickOnItem(0);
        idle();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        // setNavTitle colours the title bar from titleBg and labels tvRight.
        bridge(page, "setNavTitle", "{\"titleBg\":\"#3366ff\",\"rightStr\":\"规则\"}");
        assertEquals(0xff3366ff, ((ColorDrawable) page.title_bar.getBackground()).getColor());
        assertEquals("规则", page.tvRight.getText().toString());
        click(page.tvRight);
        bridge(page, "setNavTitle", "{\"rightStr\":\"规则\",\"rightUrl\":\"/wap/rule.html\"}");
        click(page.tvRight);
        // A relative rightUrl is resolved against SITE and loaded when the right label is tapped.
        assertEquals(SITE + "/wap/rule.html", shadowOf(web(page)).getLastLoadedUrl());

        bridge(page, "setNavTitle", "{\"rightStr\":\"分享\",\"rightUrl\":\"#app.share\","
                + "\"shareContent\":{\"title\":\"规则\",\"url\":\"" + SITE + "/wap/rule.html\"}}");
        // The reset means the alert checked next is the one this tap opens; the #app.share
        // rightUrl makes the tap share shareContent instead of loading a page.
        ShadowDialog.reset();
        click(page.tvRight);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        bridge(page, "openNativePage", "{\"controllerName\":\"projectDetail\",\"pid\":3}");
        Intent detail = nextStarted();
        assertEquals(ProjectDetailActivity.class.getName(), detail.getComponent().getClassName());
        // openNativePage with projectDetail opens ProjectDetailActivity, passing the pid as
        // EXTRA_ID.
        assertEquals(3, detail.getIntExtra("EXTRA_ID", -1));
    }

    @Test
    public void theCouponPagePopupShowsOnce() throws Exception {
        loginAs("13800000000");
        String coupons = SITE + "/wap/userhome/coupon.html";
        WebViewActivity page = open(coupons);
        pageFinished(page, coupons);
        // Logged in, the coupon page shows an AdDialog once its load finishes, and its image opens
        // the VIP page.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AdDialog);
        AdDialog popup = (AdDialog) ShadowDialog.getLatestDialog();
        click(popup.findViewById(R.id.image));
        assertEquals(SITE + "/wap/vip/vip-center.html", nextStarted().getStringExtra("url"));
        popup.dismiss();
        ShadowDialog.reset();

        WebViewActivity again = open(coupons);
        pageFinished(again, coupons);
        idle();
        // Reopening the page in the same test shows no popup, so the popup is shown only once.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void theOtherAppIsLaunchedWhenInstalledAndOfferedWhenNot() {
        WebViewActivity page = open(SITE + "/wap/activity/newyear.html");
        assertTrue(navigate(page, SITE + "/wap/app.bige"));
        // With the other app not installed, the link offers it in a CancelOrderDialog added under
        // an empty tag. Confirming queues one download.
        CancelOrderDialog offer = (CancelOrderDialog) page.getSupportFragmentManager().findFragmentByTag("");
        click(offer.getView().findViewById(R.id.tv_pay));
        DownloadManager downloads = (DownloadManager) app().getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());

        String other = "com.yooeee.ticket.activity";
        ComponentName launcher = new ComponentName(other, other + ".Main");
        // Once the package manager holds a launcher activity for that package, the same link
        // starts that activity directly.
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(launcher, filter);
        assertTrue(navigate(page, SITE + "/wap/app.bige"));
        assertEquals(launcher, nextStarted().getComponent());
    }
}

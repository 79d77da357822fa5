/*
 * Drives the main screen in Robolectric against the server the support class reaches. Each test
 * starts MainActivity through its intent factory and waits until the home tab has drawn. It then
 * checks the tabs, message badge, popups and dialogs by reading the views' shown text. Logged-in
 * cases call loginAs before opening, because the home and discover content differ with the
 * session. Some checks rely on state that lasts across two starts within one test, such as a popup
 * already seen or an address kept in preferences.
 */
package com.vellavik.jr.financial.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.vellavik.jr.financial.AppTestSupport;
import com.vellavik.jr.financial.R;
import com.vellavik.jr.financial.app.MessageConfig;
import com.vellavik.jr.financial.app.mine.AdDialog;
import com.vellavik.jr.financial.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The main screen: its tabs and badge, home and discover filled from the server. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestSupport {

    /**
     * Opens on tab 0 and returns only once project_new is shown, which the tests take as the sign
     * that the home page has loaded. The fields read afterwards rely on this wait.
     */
    private MainActivity open() {
        MainActivity main = start(MainActivity.newIntent(app(), 0));
        waitFor(() -> main.indexFragment.project_new.isShown());
        return main;
    }

    private static String texts(View view) {
        // Joins every shown text under the view with a bar. One contains check can then look for
        // several phrases, and a failed assertion prints the whole page.
        return String.join("|", shownTexts(view));
    }

    @Test
    public void homeLoggedOutShowsTheServersPageAndTheLoginPrompt() {
        MainActivity main = open();
        String home = texts(main.indexFragment.getView());
        // Logged out, the home page must hold three server-supplied phrases and show layoutReason,
        // while the recommended block rl_excellent stays hidden.
        assertTrue(home, home.contains("平台系统升级公告") && home.contains("新手指引") && home.contains("可投580000元"));
        assertTrue(main.indexFragment.layoutReason.isShown());
        assertFalse(main.indexFragment.rl_excellent.isShown());

        click(main.indexFragment.btnLogin);
        // nextStarted gives the intent the screen launched, so its component shows where the login
        // button leads.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void homeLoggedInShowsRepaymentAndRecommendedProjects() throws Exception {
        loginAs("13800000000");
        MainActivity main = open();
        RecyclerView recommended = main.indexFragment.list_excellent;
        // The recommended list fills after the page itself, so its count is awaited before it is
        // asserted to be exactly 3.
        waitFor(() -> recommended.getAdapter().getItemCount() > 0);
        assertEquals(3, recommended.getAdapter().getItemCount());
        // Logged in, layoutReason is hidden, the reverse of the logged-out case.
        assertFalse(main.indexFragment.layoutReason.isShown());
        String home = texts(main.indexFragment.getView());
        assertTrue(home, home.contains("1笔待回款"));
    }

    @Test
    public void theHomePopupShowsOnlyOnce() {
        open();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AdDialog);
        ShadowDialog.getLatestDialog().dismiss();
        // Clearing the latest-dialog record means the check below sees only dialogs from the
        // second open.
        ShadowDialog.reset();

        open();
        // Nothing can be awaited for a popup that must not appear, so idle only lets the second
        // open run its pending work first.
        idle();
        // A second open in the same test must not bring the AdDialog back, so the app remembers
        // that the popup was shown.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AdDialog);
    }

    @Test
    public void tabsSwitchAndAnIntentSelectsOne() {
        MainActivity main = open();
        // Tab index 2 holds eventFragment, whose content comes from the server, so the test waits
        // for one of its known items before checking visibility.
        click(main.mTabIndicator.getTabView(2));
        waitFor(() -> texts(main.eventFragment.getView()).contains("定制保温杯"));
        assertTrue(main.eventFragment.isVisible());
        assertFalse(main.indexFragment.isVisible());
        String discover = texts(main.eventFragment.getView());
        assertTrue(discover, discover.contains("1200积分") && discover.contains("平台运营报告"));

        // A new intent with position 3, sent to the running screen, must move the indicator to tab
        // 3 and show meFragment.
        main.onNewIntent(MainActivity.newIntent(app(), 3));
        idle();
        assertEquals(3, main.mTabIndicator.getCurrentPosition());
        assertTrue(main.meFragment.isVisible());
    }

    @Test
    public void theMessageBadgeFollowsTheCount() {
        MainActivity main = open();
        // The badge is taken as the second child of the fourth tab's view, so this check depends
        // on that tab layout.
        View badge = ((ViewGroup) main.mTabIndicator.getTabView(3)).getChildAt(1);
        assertFalse(badge.isShown());

        // The count is set on the MessageConfig singleton first. The SEND_MSG broadcast carries no
        // extras, so the screen must read the count from there.
        MessageConfig.getInstance().setMsgCount(2);
        LocalBroadcastManager.getInstance(app()).sendBroadcast(new Intent("SEND_MSG"));
        idle();
        assertTrue(badge.isShown());

        // A count of zero must hide the badge again after the next broadcast.
        MessageConfig.getInstance().setMsgCount(0);
        LocalBroadcastManager.getInstance(app()).sendBroadcast(new Intent("SEND_MSG"));
        idle();
        assertFalse(badge.isShown());
    }

    @Test
    public void discoverCallsCustomerServiceAfterAsking() {
        MainActivity main = open();
        main.selectTab(2);
        waitFor(() -> texts(main.eventFragment.getView()).contains("定制保温杯"));
        click(main.eventFragment.getView().findViewById(R.id.ll_customer));
        // The dialog opened by ll_customer is a child fragment of eventFragment. The last fragment
        // in its child manager is taken as the newest.
        java.util.List<android.support.v4.app.Fragment> shown = main.eventFragment.getChildFragmentManager().getFragments();
        View dialog = shown.get(shown.size() - 1).getView();
        assertTrue(texts(dialog).contains("客服热线: 400-000-0000"));
        click(dialog.findViewById(R.id.tv_pay));
        Intent dial = nextStarted();
        // Confirming with tv_pay opens the dialer with the shown number, through ACTION_DIAL
        // rather than a direct call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
    }

    @Test
    public void aRecreatedMainScreenHoldsEachTabOnce() {
        // The activity is built through a controller instead of start so that recreate can be
        // called on it.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, MainActivity.newIntent(app(), 0)).setup();
        controller.recreate();
        idle();
        int tabs = 0;
        // After recreation, each of the four tabs must sit in frame_layout exactly once. A
        // restored fragment added a second time would push the count above 4.
        for (android.support.v4.app.Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            tabs += fragment.getId() == R.id.frame_layout ? 1 : 0;
        }
        assertEquals(4, tabs);
    }

    @Test
    public void discoverFailingAfterTheScreenIsGoneIsLetBe() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, MainActivity.newIntent(app(), 0)).setup();
        idle();
        // Repointing the client makes the discover requests fail, as the awaited network-error
        // toast confirms.
        com.vellavik.jr.financial.data.ApiClient.setBaseUrl("http://127.0.0.1:9/");
        controller.get().selectTab(2);
        // The screen is destroyed before the failures arrive, so their handlers run with no live
        // activity. The test passes when nothing throws.
        controller.pause().stop().destroy();
        waitFor(() -> "网络连接异常".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // the config check fails alike; both refusals come at once
        Thread.sleep(300);
        // The sleep and idle give the second failure time to be delivered on the main looper after
        // the first toast.
        idle();
    }

    @Test
    public void theDebugMenuItemOpensTheAddressSetting() {
        MainActivity main = open();
        android.view.Menu menu = new org.robolectric.fakes.RoboMenu(main);
        // The menu is built on a RoboMenu and its first item is selected directly, without any
        // toolbar click.
        main.onCreateOptionsMenu(menu);
        main.onOptionsItemSelected(menu.getItem(0));
        idle();
        android.support.v4.app.Fragment dialog = main.getSupportFragmentManager().findFragmentByTag("debug");
        android.widget.RadioGroup group = dialog.getView().findViewById(R.id.radio_group);
        // With no address saved yet, radioButton3 is the checked option.
        assertEquals(R.id.radioButton3, group.getCheckedRadioButtonId());

        String address = server.baseUrl() + "v2/";
        ((android.widget.EditText) dialog.getView().findViewById(R.id.editText)).setText(address);
        // Typing into editText alone stores the address under sp_api in the debug.config
        // preferences; no confirm button is pressed.
        assertEquals(address, com.vellavik.jr.financial.util.PrefsStore.open("debug.config").getString("sp_api", ""));
    }
}

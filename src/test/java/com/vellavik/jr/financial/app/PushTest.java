/*
 * Feeds the app broadcasts shaped like JPush's and WeChat entry intents, and checks the message
 * badge and which activities they start. push() builds a broadcast with the package as category
 * and a notification id. When a target is given, it adds an extInfo JSON carrying the tab and the
 * target URL. opened() reads back the two intents the app starts: the target first, then
 * MainActivity on the tab the push named. The WeChat cases resolve the entry class through the
 * package manager.
 */
package com.vellavik.jr.financial.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.vellavik.jr.financial.AppTestSupport;
import com.vellavik.jr.financial.app.main.MainActivity;
import com.vellavik.jr.financial.app.mine.RepaymentCalendarActivity;
import com.vellavik.jr.financial.app.webpage.WebViewActivity;
import com.vellavik.jr.financial.view.tabsIndicator.AlphaTabsIndicator;
import com.vellavik.jr.wxapi.WXEntryActivity;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Push notifications as the push service broadcasts them, and the WeChat entry. */
@RunWith(RobolectricTestRunner.class)
public class PushTest extends AppTestSupport {

    private static void push(String action, String targetUrl, int tab) {
        Intent intent = new Intent(action).addCategory(app().getPackageName());
        intent.putExtra("cn.jpush.android.NOTIFICATION_ID", 7);
        if (targetUrl != null) {
            // backMessageType is the tab that opened() then expects as MainActivity's
            // extra_position.
            JSONObject ext = new JSONObject().fluentPut("backMessageType", tab).fluentPut("redirct", true)
                    .fluentPut("targetUrl", targetUrl);
            // extInfo is a JSON string nested inside the EXTRA JSON string, so it is encoded
            // twice.
            intent.putExtra("cn.jpush.android.EXTRA", new JSONObject().fluentPut("extInfo", ext.toJSONString()).toJSONString());
        }
        app().sendBroadcast(intent);
        // Idling runs the receiver and any activity start it posts before the test checks.
        idle();
    }

    private static String opened(String targetUrl, int tab) {
        push("cn.jpush.android.intent.NOTIFICATION_OPENED", targetUrl, tab);
        // The order is fixed: target first, MainActivity second. A settings target with tab 0, for
        // example, gives SettingActivity, then MainActivity with extra_position 0.
        Intent target = nextStarted();
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(tab, main.getIntExtra("extra_position", -1));
        // Web targets carry their address in the url extra, so the result is the class name, a
        // space and the URL.
        return target.getComponent().getClassName() + (target.hasExtra("url") ? " " + target.getStringExtra("url") : "");
    }

    @Test
    public void aNotificationCountsAMessageAndOpeningItClearsTheBadge() {
        MainActivity main = start(MainActivity.newIntent(app(), 0));
        // Reaches the fourth tab's badge through two private fields, mTabIndicator and then badge.
        View badge = field(((AlphaTabsIndicator) field(main, "mTabIndicator")).getTabView(3), "badge");
        assertEquals(View.GONE, badge.getVisibility());
        push("cn.jpush.android.intent.NOTIFICATION_RECEIVED", null, 0);
        assertEquals(1, MessageConfig.getInstance().getMsgCount());
        // One received notification raises the count to 1 and shows the badge on the running main
        // screen.
        assertEquals(View.VISIBLE, badge.getVisibility());

        push("cn.jpush.android.intent.NOTIFICATION_OPENED", null, 0);
        // An opened notification without a target starts nothing, but it still clears the count
        // and hides the badge.
        assertNull(nextStarted());
        assertEquals(0, MessageConfig.getInstance().getMsgCount());
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void anOpenedNotificationOpensItsTarget() {
        // A target that is the main screen itself only has its class name compared; split drops
        // any URL part.
        assertEquals(MainActivity.class.getName(), opened("native:KZWFinancicalManageViewController", 3)
                .split(" ")[0]);
        assertEquals(SettingActivity.class.getName(), opened("native:KZWSettingViewController", 0));
        assertEquals(RepaymentCalendarActivity.class.getName(), opened("native:KZWCalendarViewController", 3));
        assertEquals(WebViewActivity.class.getName() + " https://www.lending.example/wap/notice.html",
                opened("https://www.lending.example/wap/notice.html", 2));
    }

    @Test
    public void anOpenedNotificationStartsTheAppWhenItIsNotRunning() {
        ActivityManager activities = app().getSystemService(ActivityManager.class);
        // An empty process list makes the app count as not running, so only LaunchActivity is
        // started and no second intent follows.
        shadowOf(activities).setProcesses(Collections.emptyList());
        push("cn.jpush.android.intent.NOTIFICATION_OPENED", "native:KZWSettingViewController", 0);
        assertEquals(LaunchActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertNull(nextStarted());
    }

    /** WeChat starts the installed package's wxapi.WXEntryActivity, as the system resolves it. */
    private static Intent fromWeChat(String request) {
        String pkg = app().getPackageName();
        // Built from package and class name rather than from the class, so the lookup below proves
        // the manifest maps that name to WXEntryActivity.
        Intent intent = new Intent().setClassName(pkg, pkg + ".wxapi.WXEntryActivity").putExtra("wx_request", request);
        ResolveInfo resolved = app().getPackageManager().resolveActivity(intent, 0);
        assertEquals(WXEntryActivity.class.getName(), resolved.activityInfo.name);
        return intent;
    }

    @Test
    public void weChatOpensTheAppAndShowsItsData() {
        start(fromWeChat("get"));
        // A get request starts the app through LaunchActivity.
        assertEquals(LaunchActivity.class.getName(), nextStarted().getComponent().getClassName());
        start(fromWeChat("show").putExtra("wx_ext_info", "pid=3"));
        // A show request displays its wx_ext_info as a toast, here pid=3.
        assertEquals("pid=3", ShadowToast.getTextOfLatestToast());
    }
}

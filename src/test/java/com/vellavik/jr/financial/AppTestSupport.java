package com.vellavik.jr.financial;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vellavik.jr.financial.app.PopupConfig;
import com.vellavik.jr.financial.data.ApiClient;
import com.vellavik.jr.financial.data.UserSession;
import com.vellavik.jr.financial.login.LoginManager;
import com.vellavik.jr.financial.util.PrefsStore;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import java.net.HttpURLConnection;
import java.net.URL;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.ApiServer;

/**
 * Runs the app against the server stand-in (stubs/server), pointed at it by the debug setting as
 * DebugDialog writes it. Robolectric keeps one class loader for the test run, so the app's
 * singletons are reset before each test.
 */
public abstract class AppTestSupport {

    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        // Reset comes first, so no singleton built by an earlier test keeps that test's base URLs
        // or pref stores.
        resetApp();
        // Port 0 lets the server take any free port; baseUrl() then reports the real address.
        server = ApiServer.start(0);
        server.startKz(0, System.getProperty("javax.net.ssl.trustStore"));
        PrefsStore debug = PrefsStore.open("debug.config");
        debug.putInt("sp_api_mode", 3);
        debug.putString("sp_api", server.baseUrl());
        debug.putString("sp_kz_api", server.kz().baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Logs in through the server as the seeded user, as a finished login leaves the session. */
    protected void loginAs(String mobile) throws Exception {
        ApiClient.getInstance();
        ApiClient.setBaseUrl(server.baseUrl());
        java.util.Map<String, String> params = new java.util.HashMap<>();
        params.put("mobile", mobile);
        params.put("password", com.vellavik.jr.financial.util.Md5Util.md5("12345678"));
        com.vellavik.jr.financial.model.LoginInfo info = ApiClient.getInstance().passwordLogin(params).execute().body().getData();
        // The mobile is put on the answer before the session keeps it.
        info.setMobile(mobile);
        UserSession.getInstance().login(info);
    }

    /** Sends the payment form as its page would. */
    protected static void pay(String formHtml) throws Exception {
        // Pulls the action URL and the orderId out of the HTML by regex; (?s) lets .* span line
        // breaks. If a pattern does not match, replaceAll returns the whole HTML unchanged.
        String action = formHtml.replaceAll("(?s).*action=\"([^\"]+)\".*", "$1");
        String order = formHtml.replaceAll("(?s).*name=\"orderId\" value=\"([^\"]+)\".*", "$1");
        HttpURLConnection post = (HttpURLConnection) new URL(action).openConnection();
        post.setDoOutput(true);
        // Posts the order as a form field; the assertion needs the answer page to contain the
        // payment-success text.
        post.getOutputStream().write(("orderId=" + order).getBytes("UTF-8"));
        assertTrue(new String(post.getInputStream().readAllBytes(), "UTF-8").contains("支付成功"));
    }

    /**
     * Nulled singletons are rebuilt by their getInstance on first use. PopupConfig and
     * LoginManager keep their instances but get fresh PrefsStore handles, and the refresh flag is
     * set back to false.
     */
    static void resetApp() throws Exception {
        // ButterKnife's click guard is static and is let go by a message of the previous test's looper.
        setStatic(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        setStatic(ApiClient.class, "instance", null);
        setStatic(UserSession.class, "instance", null);
        setStatic(com.vellavik.jr.financial.base.BaseActivity.class, "sInitialized", false);
        setStatic(Class.forName("com.vellavik.jr.financial.patternlock.PatternLockManager"), "lastPauseTime", 0L);
        Field settings = PopupConfig.class.getDeclaredField("settings");
        settings.setAccessible(true);
        // The settings field is swapped rather than the instance nulled, so getInstance() keeps
        // returning the same object, now with a fresh store.
        settings.set(PopupConfig.getInstance(), PrefsStore.open("config_popup_setting"));
        LoginManager.getInstance().activityPrefs = PrefsStore.open("Activity_Piaojia");
        com.vellavik.jr.financial.data.RefreshFlags.getInstance().getFlags().put("refresh", false);
        // The previous tests' screens stay registered with the bus; a new bus leaves them behind.
        setStatic(org.greenrobot.eventbus.EventBus.class, "defaultInstance", null);
    }

    /** A private field of the app's object, as the test needs to see it. */
    @SuppressWarnings("unchecked")
    protected static <T> T field(Object object, String name) {
        // Walks up from the runtime class so fields declared in a superclass are found too; the
        // most derived class that declares the name wins.
        for (Class<?> type = object.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return (T) field.get(object);
            } catch (NoSuchFieldException e) {
                // declared further up
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        // Reached only when no class in the chain declares the name.
        throw new AssertionError("no field " + name);
    }

    protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        // A null target sets the static field; a static final field would make set throw.
        field.set(null, value);
    }

    /** Runs the main looper until the condition holds: the server answers on other threads. */
    public static void waitFor(BooleanSupplier condition) {
        // The limit is 10 seconds. Each round drains the main looper, checks the condition, then
        // sleeps 20 ms so the server threads can answer.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling first delivers whatever the server threads posted since the last round.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Taps the view as a user does, then lets the app handle it. */
    protected static void click(View view) {
        // performClick runs the listener at once; idle then runs what the listener posted.
        view.performClick();
        idle();
    }

    /** Runs what the main looper has queued. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Waits until the app starts an activity, and returns its intent. */
    protected static Intent awaitStarted() {
        // peek leaves the intent queued, so the nextStarted() call below takes that same intent.
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        return nextStarted();
    }

    /** The next activity the app started, or null. */
    protected static Intent nextStarted() {
        // Robolectric queues started intents and each call removes one, so tests read them in the
        // order the app started them.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the activity an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T start(Intent intent) {
        try {
            // The intent must name an explicit component. setup() drives the activity through
            // create, start, resume and visible.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
            // Idles once more, so messages posted during creation run before the test looks at the
            // screen.
            shadowOf(Looper.getMainLooper()).idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts shown in the view tree, in order. */
    public static List<String> shownTexts(View view) {
        List<String> texts = new ArrayList<>();
        collectTexts(view, texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        // isShown is false when the view or any ancestor is hidden, so returning here prunes a
        // hidden group's whole subtree.
        if (!view.isShown()) {
            return;
        }
        // Buttons and edit texts are TextViews too, and empty texts are skipped; the walk is
        // depth-first, so texts come in layout order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}

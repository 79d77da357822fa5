/*
 * Decides what happens after a completed login. When a user session exists, it asks the server for
 * a check-bind result. If that result names an activity not yet recorded in a local prefs store,
 * it opens the main screen and a web page for the activity URL, then records the name so that
 * activity is shown only once. In every other case, including a failed request, it prompts the
 * user to enable the pattern lock.
 */
package com.vellavik.jr.financial.login;

import com.vellavik.jr.base.app.BaseActivity;
import com.vellavik.jr.financial.app.main.MainActivity;
import com.vellavik.jr.financial.app.webpage.WebViewActivity;
import com.vellavik.jr.financial.data.ApiClient;
import com.vellavik.jr.financial.data.UserSession;
import com.vellavik.jr.financial.patternlock.PatternLockManager;
import com.vellavik.jr.financial.util.PrefsStore;
import com.vellavik.jr.financial.util.StringUtils;
import com.vellavik.jr.financial.model.CheckBind;
import com.vellavik.jr.financial.model.Result;
import com.vellavik.jr.financial.net.ResultCallback;

import java.util.HashMap;

import retrofit2.Response;

public class LoginManager {

    /**
     * Keys are the activity names already shown, and contains() on this store is the only test of
     * whether a page has been seen.
     */
    public PrefsStore activityPrefs;

    private LoginManager() {
        activityPrefs = PrefsStore.open("Activity_Piaojia");
    }

    public static LoginManager getInstance() {
        return LoginManager.LoginManagerHolder.instance;
    }

    private static class LoginManagerHolder {
        /**
         * Holder idiom: the instance is built when this class is first loaded, on the first
         * getInstance call, and the JVM's class initialisation runs that only once.
         */
        private static final LoginManager instance = new LoginManager();
    }

    public boolean onLoginSuccess(final BaseActivity activity) {
        // Never reassigned, so the method always returns false; the real outcome arrives later
        // through the callback.
        boolean flag = false;
        // With no session, nothing is requested and no prompt is shown.
        if (UserSession.isLoggedIn()) {
            activity.showLoading("");
            ApiClient.getInstance().getPiaoJiaCheckBind(new HashMap<>())
                .enqueue(new ResultCallback<CheckBind>() {
                    @Override
                    protected void onSuccess(final CheckBind checkBind) {
                        activity.hideLoading();
                        // Needs a non-null result, a non-blank name and a name not stored yet. For
                        // example, name "A" on a first login opens its page and stores "A"; a
                        // later login with "A" falls through to the lock prompt.
                        if (checkBind != null && !StringUtils.isBlank(checkBind.getActivityName
                                ()) && !activityPrefs.contains(checkBind
                                .getActivityName())) {
                            // The main screen is started first, so the web page sits on top of it
                            // and backing out lands on main.
                            activity.startActivity(MainActivity.newIntent(activity, 0));
                            activity.startActivity(WebViewActivity.createUrlIntent(activity, checkBind
                                    .getActivityUrl()));
                            // The name is stored as both key and value; only the key is ever
                            // checked.
                            activityPrefs.putString(checkBind.getActivityName
                                    (), checkBind.getActivityName());
                            return;
                        }
                        PatternLockManager.getInstance().promptEnableLock(activity);
                    }

                    @Override
                    protected void onError(Response<Result<CheckBind>> response, Throwable
                            throwable) {
                        // Loading is hidden on both paths, so the spinner shown above never stays
                        // up after a reply.
                        activity.hideLoading();
                        PatternLockManager.getInstance().promptEnableLock(activity);
                    }
                });
        }
        return flag;
    }
}

/*
 * Keeps the logged-in account for the whole app. LoginInfo is stored as JSON in the "user"
 * preferences, restored on the first getInstance call, and copied into the WebView cookie store so
 * web pages share the session. Per-account extras, such as the hidden flag, are stored under a key
 * built from the mobile number and survive logout. login and clearSession each update memory,
 * preferences and cookies together.
 */
package com.vellavik.jr.financial.data;

import android.app.Activity;
import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.alibaba.fastjson.JSON;
import com.vellavik.jr.financial.App;
import com.vellavik.jr.financial.app.main.MainActivity;
import com.vellavik.jr.financial.calc.AccountTracker;
import com.vellavik.jr.financial.login.LoginActivity;
import com.vellavik.jr.financial.model.LoginInfo;
import com.vellavik.jr.financial.model.PersonalInfoResponse;
import com.vellavik.jr.financial.patternlock.PatternLockManager;
import com.vellavik.jr.financial.util.PrefsStore;

/** 登录会话信息管理 */
public class UserSession {
  /**
   * Created lazily by the first getInstance call.
   */
  private static UserSession instance;

  private LoginInfo loginInfo;
  private ExtraInfo extraInfo;
  private PrefsStore prefs;

  private UserSession() {
    prefs = PrefsStore.open("user");
    // Exceptions are swallowed and the fields stay as far as they got, so a missing or unreadable
    // login leaves the session logged out.
    try {
      loginInfo = JSON.parseObject(prefs.getString("loginInfo", ""), LoginInfo.class);
      if (loginInfo != null) {
        syncCookies(loginInfo);
        extraInfo = JSON.parseObject(prefs.getString(loginInfo.getMobile() + "-sp_extra_info", ""), ExtraInfo.class);
      }
    } catch (Exception e) {
    }
  }

  public static UserSession getInstance() {
    if (instance == null) {
      instance = new UserSession();
    }
    return instance;
  }

  public static void logoutAndRestart(Activity activity) {
    getInstance().clearSession();
    // MainActivity is started first and LoginActivity second, so the login screen opens on top of
    // it.
    activity.startActivity(MainActivity.newIntent(activity, 0));
    activity.startActivity(LoginActivity.getStartIntent((Context) activity));
  }

  public static boolean isLoggedIn() {
    UserSession session = getInstance();
    return session.loginInfo != null;
  }

  public void clearSession() {
    loginInfo = null;
    extraInfo = null;
    // Empty strings are stored instead of removing the keys. The per-mobile extra info stays in
    // place and comes back on the next login for that number.
    prefs.putString("loginInfo", "");
    prefs.putString("personalInfo", "");
    // Overwrites the WebView cookies with the values of a blank LoginInfo, which replaces the old
    // session's values.
    syncCookies(new LoginInfo());
  }

  public void login(LoginInfo loginInfo) {
    this.loginInfo = loginInfo;
    persistLoginInfo();
    syncCookies(this.loginInfo);
    AccountTracker.getInstance().setAccount(loginInfo.getMobile());
    try {
      // If parsing fails, extraInfo keeps whatever value it held before this login.
      extraInfo = JSON.parseObject(prefs.getString(this.loginInfo.getMobile() + "-sp_extra_info", ""), ExtraInfo.class);
    } catch (Exception e) {
    }

    PatternLockManager.resetPauseTime();
  }

  public boolean isHidden() {
    return extraInfo != null && extraInfo.isHide();
  }

  public void setHidden(boolean hidden) {
    if (extraInfo != null) {
      extraInfo.setHide(hidden);
    } else {
      extraInfo = new ExtraInfo();
      extraInfo.setHide(hidden);
    }

    // Stored under a key built from getMobile, which is empty while logged out.
    prefs.putString(this.getMobile() + "-sp_extra_info", JSON.toJSONString(extraInfo));
  }

  private void persistLoginInfo() {
    prefs.putString("loginInfo", JSON.toJSONString(loginInfo));
  }

  public String getMobile() {
    return loginInfo == null ? "" : loginInfo.getMobile();
  }

  public String getCookieHeader() {
    String cookie = "";
    if (loginInfo != null) {
      // Builds "serverName=serverValue; tokenName=tokenValue", the form of an HTTP Cookie header;
      // while logged out it returns an empty string.
      cookie += loginInfo.getServerCookieName() + "=" + loginInfo.getServerCookie();
      cookie += "; " + loginInfo.getLoginTokenName() + "=" + loginInfo.getLoginToken();
    }
    return cookie;
  }

  private static void syncCookies(LoginInfo loginInfo) {
    CookieSyncManager sm = CookieSyncManager.createInstance(App.getInstance());
    CookieManager cm = CookieManager.getInstance();

    cm.setAcceptCookie(true);
    // Session cookies are cleared before the two cookies are written, and sync then flushes them
    // to storage.
    cm.removeSessionCookie();
    cm.setCookie("https://www.lending.example", loginInfo.getServerCookieName() + "=" + loginInfo.getServerCookie());
    cm.setCookie("https://www.lending.example", loginInfo.getLoginTokenName() + "=" + loginInfo.getLoginToken());

    sm.sync();
  }

  public PersonalInfoResponse getPersonalInfo() {
    // Returns what savePersonalInfo last stored; clearSession leaves the stored text empty.
    return JSON.parseObject(prefs.getString("personalInfo", ""), PersonalInfoResponse.class);
  }

  public void savePersonalInfo(PersonalInfoResponse personalInfoResponse) {
    // A null response is ignored, so it never clears the cached copy.
    if (personalInfoResponse != null) {
      prefs.putString("personalInfo", JSON.toJSONString(personalInfoResponse));
    }
  }
}

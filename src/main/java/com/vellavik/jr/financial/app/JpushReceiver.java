/*
 * Handles broadcasts from the JPush SDK and acts on each by its intent action. It keeps the unread
 * count in the shared MessageConfig singleton. After every change to that count it sends a local
 * "SEND_MSG" broadcast so in-app listeners can re-read it. A tapped notification is parsed in two
 * stages: the EXTRA JSON becomes a JPushMsg, and that message's extInfo string becomes an ExtInfo.
 * The ExtInfo then decides whether to launch the app, which MainActivity tab to show, and which
 * native screen or web page to open on top of it.
 */
package com.vellavik.jr.financial.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.vellavik.jr.financial.app.main.MainActivity;
import com.vellavik.jr.financial.app.mine.MsgActivity;
import com.vellavik.jr.financial.app.mine.RepaymentCalendarActivity;
import com.vellavik.jr.financial.app.webpage.WebViewActivity;
import com.vellavik.jr.financial.login.LoginActivity;
import com.vellavik.jr.financial.model.ExtInfo;
import com.vellavik.jr.financial.model.JPushMsg;
import com.vellavik.jr.financial.util.LogUtils;
import com.vellavik.jr.financial.util.ProcessUtils;
import com.vellavik.jr.financial.util.StringUtils;

public class JpushReceiver extends BroadcastReceiver {

    private static final String TAG = LogUtils.tagOf(JpushReceiver.class);

    /**
     * Builds a debug dump with one line per key. The notification id is read as an int and the
     * connection change as a boolean, because those keys hold those types. Every other key is read
     * as a string.
     */
    private static String bundleToString(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:").append(key).append(", value:").append(bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:").append(key).append(", value:").append(bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // A missing or empty EXTRA is logged and skipped, so nothing is added to the dump
                // for that key.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    LogUtils.info(TAG, "This message has no Extra data");
                    continue;
                }
                try {
                    sb.append("\nkey: extra_extra, value:"+ bundle.getString("cn.jpush.android.EXTRA"));
                } catch (JSONException e) {
                    LogUtils.error(TAG, "Get message extra JSON error!");
                }
            } else {
                sb.append("\nkey:").append(key).append(", value:").append(bundle.getString(key));
            }
        }
        return sb.toString();
    }

    private void processCustomMessage(Context context, Bundle bundle) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // An intent without extras is dropped completely and is not even logged.
        if (null != bundle) {
            // The whole bundle is dumped before the action is matched, so every handled or
            // unhandled broadcast appears once in the debug log.
            LogUtils.debug(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + bundleToString(bundle));
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                LogUtils.debug(TAG, "[MyReceiver] 接收Registration Id : " + regId);
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                LogUtils.debug(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                processCustomMessage(context, bundle);
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                LogUtils.debug(TAG, "[MyReceiver] 接收到推送下来的通知");
                int notificationId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                LogUtils.debug(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notificationId);

                // Each arriving notification raises the shared unread count by one, for example
                // from 2 to 3. The broadcast after it tells listeners to refresh their badge.
                MessageConfig.getInstance().setMsgCount(MessageConfig.getInstance().getMsgCount() + 1);
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("SEND_MSG"));
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                LogUtils.debug(TAG, "[MyReceiver] 用户点击打开了通知");
                //在这里可以自己写代码去定义用户点击后的行为
                handleOpenedNotification(context, bundle);

                //点击通知后,未读消息数变为0
                MessageConfig.getInstance().setMsgCount(0);
                // This runs after handleOpenedNotification. Any screens are therefore already
                // started when the count drops to 0 and listeners are told to refresh.
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("SEND_MSG"));
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                LogUtils.debug(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // The state comes from the intent extras and defaults to false when the key is
                // absent.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                LogUtils.warn(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                LogUtils.debug(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        }
    }

    /**
     * Opens the screen a tapped notification points to. It starts up to two activities:
     * MainActivity on a tab, then a target screen on top of it.
     */
    private void handleOpenedNotification(Context context, Bundle bundle) {
        JPushMsg msg = JSONObject.parseObject(bundle.getString("cn.jpush.android.EXTRA"), JPushMsg.class);
        ExtInfo extInfo = msg == null ? null : JSONObject.parseObject(msg.getExtInfo(), ExtInfo.class);
        // It does nothing when the EXTRA does not parse, when extInfo does not parse, or when
        // isRedirct is false.
        if (msg == null || extInfo == null || !extInfo.isRedirct()) return;
        // If the app process is not alive, only the launcher activity is started and the target
        // URL is ignored.
        if (!ProcessUtils.isAppAlive(context, context.getPackageName())) {
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            context.startActivity(launchIntent);
        } else {
            // A backMessageType from 0 to 3 picks that MainActivity tab. Any other value, such as
            // -1 or 7, falls back to tab 0. CLEAR_TOP brings an existing MainActivity to the
            // front.
            if (extInfo.getBackMessageType() >= 0 && extInfo.getBackMessageType() < 4) {
                Intent mainIntent = MainActivity.newIntent(context, extInfo.getBackMessageType());
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(mainIntent);
            } else {
                Intent mainIntent = MainActivity.newIntent(context, 0);
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(mainIntent);
            }

            if (!StringUtils.isBlank(extInfo.getTargetUrl())) {
                Intent targetIntent = null;
                // Known "native:" names map to screens. Four of them map to MainActivity tabs 0 to
                // 3, matching the tab indexes used above.
                switch (extInfo.getTargetUrl()) {
                    case "native:KZWNewHomeViewController":
                        targetIntent = MainActivity.newIntent(context, 0);
                        break;
                    case "native:KZWFinancicalManageViewController":
                        targetIntent = MainActivity.newIntent(context, 1);
                        break;
                    case "native:KZWAcivityViewController":
                        targetIntent = MainActivity.newIntent(context, 2);
                        break;
                    case "native:KZWMyPersonCenterViewController":
                        targetIntent = MainActivity.newIntent(context, 3);
                        break;
                    case "native:KZWSettingViewController":
                        targetIntent = SettingActivity.createIntent(context);
                        break;
                    case "native:KZWCalendarViewController":
                        targetIntent = RepaymentCalendarActivity.newIntent(context);
                        break;
                    case "native:KZWMobileLoginViewController":
                        targetIntent = LoginActivity.getStartIntent(context);
                        break;
                    case "native:KZWMessageViewController":
                        targetIntent = MsgActivity.createIntent(context);
                        break;
                    default:
                        break;
                }

                // 非原生页面的地址按网页打开
                if (targetIntent == null) {
                    // Any other value, including an unrecognised "native:" name, is handed to
                    // WebViewActivity as a URL.
                    targetIntent = WebViewActivity.createUrlIntent(context, extInfo.getTargetUrl());
                }
                // setFlags replaces whatever flags the factory methods set. NEW_TASK is needed
                // because a receiver's context is not an activity.
                targetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(targetIntent);
            }
        }
    }

}

package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for ShareSDK's WeChat callback activity (not served; WeChat cannot be had). WeChat's
 * part is played by the intent that starts it: extra "wx_request" is "get" (WeChat asks the app
 * for a message) or "show" (WeChat hands the app a message), and extra "wx_ext_info", when
 * present, is the message's app-extend data.
 */
public class WechatHandlerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXMediaMessage message = new WXMediaMessage();
        String extInfo = getIntent().getStringExtra("wx_ext_info");
        if (extInfo != null) {
            WXAppExtendObject object = new WXAppExtendObject();
            object.extInfo = extInfo;
            message.mediaObject = object;
        }
        if ("show".equals(getIntent().getStringExtra("wx_request"))) {
            onShowMessageFromWXReq(message);
        } else {
            onGetMessageFromWXReq(message);
        }
        finish();
    }

    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}

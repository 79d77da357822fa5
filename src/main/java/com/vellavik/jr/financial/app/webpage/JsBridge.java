/*
 * Exposes three JavaScript-callable methods that each wrap the page's argument in a Pair keyed 1,
 * 2 or 3 and post it on the default EventBus, always answering "success" without waiting for any
 * subscriber.
 */
package com.vellavik.jr.financial.app.webpage;

import android.webkit.JavascriptInterface;

import com.vellavik.jr.financial.app.entity.Pair;

import org.greenrobot.eventbus.EventBus;

public class JsBridge {
    @JavascriptInterface
    public String share(Object o) {
        EventBus.getDefault().post(new Pair(1,o));
        return "success";
    }
    @JavascriptInterface
    public String setNavTitle(Object o) {
        EventBus.getDefault().post(new Pair(2,o));
        return "success";
    }
    @JavascriptInterface
    public String openNativePage(Object o) {
        EventBus.getDefault().post(new Pair(3,o));
        return "success";
    }
}

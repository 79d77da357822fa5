/*
 * Fills a OnekeyShare from a ShareMsg, adds a fixed site name and address, and shows it over the
 * activity.
 */
package com.vellavik.jr.sharesdk;

import android.app.Activity;

import com.vellavik.jr.sharesdk.onekeyshare.OnekeyShare;

public class ShareHelper {

    public static void share(Activity act, ShareMsg msg) {
        final OnekeyShare oks = new OnekeyShare();
        oks.setTitle(msg.getTitle());
        oks.setText(msg.getContent());
        oks.setUrl(msg.getUrl());
        // The same message link is reused as the title link.
        oks.setTitleUrl(msg.getUrl());
        oks.setSite("示例站点");
        oks.setSiteUrl("https://www.site.example/");
        oks.setImageUrl(msg.getImageUrl());
        oks.show(act);
    }


}

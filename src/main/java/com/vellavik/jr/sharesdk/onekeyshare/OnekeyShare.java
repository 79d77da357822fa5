/*
 * Collects share values into one ShareParams object and shows a dialog listing the supported
 * platforms. The setters only write into params, so they can be called in any order before the
 * user picks a row. show builds a list adapter from the three parallel platform arrays. A tap
 * looks up that platform by name through ShareSDK, attaches a listener that shows a toast on
 * completion, and shares the same params.
 */
package com.vellavik.jr.sharesdk.onekeyshare;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.vellavik.jr.sharesdk.R;

import java.util.HashMap;

/**
 * The share panel: the user picks a platform, which gets the share.
 */
public class OnekeyShare {

    /** The platforms offered, with their icons and names. */
    private static final String[] PLATFORMS = {"Wechat", "WechatMoments", "QQ", "QZone", "SinaWeibo"};
    /**
     * ICONS and NAMES run parallel to PLATFORMS: the entry at one index in each array belongs to
     * the same platform, so adding a platform means adding to all three.
     */
    private static final int[] ICONS = {R.drawable.ssdk_oks_classic_wechat, R.drawable.ssdk_oks_classic_wechatmoments,
            R.drawable.ssdk_oks_classic_qq, R.drawable.ssdk_oks_classic_qzone, R.drawable.ssdk_oks_classic_sinaweibo};
    private static final int[] NAMES = {R.string.ssdk_wechat, R.string.ssdk_wechatmoments, R.string.ssdk_qq,
            R.string.ssdk_qzone, R.string.ssdk_sinaweibo};

    /**
     * Shared by every show call and every platform chosen; a value set for one share stays for the
     * next unless it is overwritten.
     */
    private final Platform.ShareParams params = new Platform.ShareParams();

    public void setTitle(String title) {
        params.setTitle(title);
    }

    public void setText(String text) {
        params.setText(text);
    }

    public void setUrl(String url) {
        params.setUrl(url);
    }

    public void setTitleUrl(String titleUrl) {
        params.setTitleUrl(titleUrl);
    }

    public void setSite(String site) {
        params.setSite(site);
    }

    public void setSiteUrl(String siteUrl) {
        params.setSiteUrl(siteUrl);
    }

    public void setImageUrl(String imageUrl) {
        params.setImageUrl(imageUrl);
    }

    public void show(final Activity activity) {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, PLATFORMS) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                // The row shows the platform's string resource instead of the PLATFORMS name,
                // which remains the key used for the ShareSDK lookup.
                view.setText(NAMES[position]);
                view.setCompoundDrawablesWithIntrinsicBounds(ICONS[position], 0, 0, 0);
                // Padding in pixels between the left icon and the text.
                view.setCompoundDrawablePadding(24);
                return view;
            }
        };
        new AlertDialog.Builder(activity)
                .setTitle(R.string.ssdk_oks_share)
                .setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the tapped row, so it indexes PLATFORMS the same way the
                        // adapter did.
                        Platform platform = ShareSDK.getPlatform(PLATFORMS[which]);
                        platform.setPlatformActionListener(new PlatformActionListener() {
                            @Override
                            public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
                                Toast.makeText(activity, R.string.ssdk_oks_share_completed, Toast.LENGTH_SHORT).show();
                            }
                        });
                        // params is read here, so values set after show but before the tap are
                        // included.
                        platform.share(params);
                    }
                })
                .setNegativeButton(R.string.ssdk_oks_cancel, null)
                .show();
    }
}

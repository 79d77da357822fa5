/*
 * Backs a swiping banner pager. Each page inflates a banner layout and loads that banner's image
 * with a shared placeholder. On tap it sends an analytics event, then either opens the banner's
 * URL in a web page screen or, for banners that need login while no user is signed in, shows a
 * dialog that offers the login screen. The list comes from setBanners and is read both when pages
 * are built and later when they are tapped.
 */
package com.vellavik.jr.financial.app;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.analytics.HitBuilders;
import com.vellavik.jr.base.app.BaseActivity;
import com.vellavik.jr.base.util.CollectionUtils;
import com.vellavik.jr.financial.util.StringUtils;
import com.vellavik.jr.financial.App;
import com.vellavik.jr.financial.R;
import com.vellavik.jr.financial.app.webpage.WebViewActivity;
import com.vellavik.jr.financial.data.UserSession;
import com.vellavik.jr.financial.image.ImageLoader;
import com.vellavik.jr.financial.login.LoginActivity;
import com.vellavik.jr.financial.model.Banner;
import com.vellavik.jr.financial.view.dialogs.CancelOrderDialog;
import com.vellavik.jr.view.LoggingPagerAdapter;

import java.util.List;

public class BannerAdapter extends LoggingPagerAdapter {
    private BaseActivity activity;
    private List<Banner> banners;
    /**
     * Loaded once in the constructor and passed as the placeholder to every image display call, so
     * pages do not reload the drawable.
     */
    private Drawable placeholder;
    private ImageLoader imageLoader;

    public BannerAdapter(BaseActivity activity, ImageLoader imageLoader) {
        super();
        this.imageLoader = imageLoader;
        placeholder = ContextCompat.getDrawable(activity, R.drawable.ic_default_banner);
        this.activity = activity;
    }

    @Override
    protected View createView(ViewGroup container, final int position) {
        View convertView = LayoutInflater.from(container.getContext())
                .inflate(R.layout.item_index_banner, container, false);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView);
        imageLoader.display(banners.get(position).getImg(), imageView, null, placeholder);
        // position is captured, so the list is read again at tap time: if setBanners has swapped
        // in another list, the tap uses the banner now at that index.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The event goes out on every tap, before the URL check; the label joins a fixed
                // prefix with the index, so the third page (position 2) reports "bannner2".
                App.getInstance().getTracker().send(new HitBuilders.EventBuilder()
                        .setAction("首页点击")
                        .setCategory("首页")
                        .setLabel("bannner" + position)
                        .build());
                // A banner with a blank URL does nothing beyond the analytics event.
                if (!StringUtils.isBlank(banners.get(position).getUrl())) {
                    if (banners.get(position).isLoginEnterType() && !UserSession.isLoggedIn()) {
                        new CancelOrderDialog.Builder(activity.getSupportFragmentManager(), "")
                                .setTitle("您还未登录")
                                .setIntroduce("请先登录")
                                .setCancelButton("取消", null)
                                .setPayButton("登录", new CancelOrderDialog.OnButtonClickListener() {
                                    @Override
                                    public void onClick(CancelOrderDialog dialog) {
                                        // Only the login screen opens; this code does not open the
                                        // banner's URL after login.
                                        activity.startActivity(LoginActivity.getStartIntent(activity));
                                        dialog.dismiss();
                                    }
                                }).show();
                    } else {
                        activity.startActivity(WebViewActivity.createUrlIntent(activity, banners.get(position).getUrl()));
                    }
                }
            }
        });
        return convertView;
    }

    @Override
    public int getCount() {
        return CollectionUtils.sizeOf(banners);
    }

    public void setBanners(List<Banner> banners) {
        this.banners = banners;
    }
}

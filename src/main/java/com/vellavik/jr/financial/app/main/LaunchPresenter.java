/*
 * Fetches the launch advertisement and the update configuration, and turns scheme-relative image
 * links into absolute ones. An advert is saved to StartUpPrefs only once Glide has loaded its
 * image, and a null advert clears the saved pair. The update info goes to UpdateManager together
 * with the MainActivity this presenter was built with. The index and discover presenters extend
 * this class through its no-argument constructor.
 */
package com.vellavik.jr.financial.app.main;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.vellavik.jr.financial.util.StringUtils;
import com.vellavik.jr.financial.App;
import com.vellavik.jr.financial.base.BasePresenter;
import com.vellavik.jr.financial.app.StartUpPrefs;
import com.vellavik.jr.financial.data.ApiClient;
import com.vellavik.jr.financial.model.Banner;
import com.vellavik.jr.financial.net.ResultCallback;

import java.util.HashMap;

public class LaunchPresenter extends BasePresenter {
  private StartUpPrefs startUpPrefs;
  private MainActivity mainActivity;
  private HashMap<String, String> params;

  /**
   * This constructor leaves startUpPrefs, mainActivity and params null. loadAdsAndUpdate works only
   * on instances built with a MainActivity.
   */
  public LaunchPresenter() {
  }

  public LaunchPresenter(MainActivity mainActivity) {
    startUpPrefs = new StartUpPrefs(App.getInstance().getApplicationContext());
    this.mainActivity = mainActivity;
    this.params = new HashMap<>();
  }

  public void loadAdsAndUpdate() {
    ApiClient.getInstance().getAdvertising(params)
        .enqueue(new ResultCallback<Banner>() {
          @Override
          protected void onSuccess(final Banner body) {
            // A null advert saves an empty image link and an empty target link, replacing whatever
            // was saved before.
            if (body == null) {
              startUpPrefs.saveAdvertising("", "");
              return;
            }
            // SOURCE disk caching keeps the originally downloaded image data on disk, not only
            // resized copies.
            Glide.with(App.getInstance())
                .load(completeUrl(body.getImg()))
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(new SimpleTarget<Bitmap>() {
                  @Override
                  public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    super.onLoadFailed(e, errorDrawable);
                  }

                  @Override
                  public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    // The link is completed again here, so the saved form is the same absolute
                    // link that was loaded.
                    startUpPrefs.saveAdvertising(completeUrl(body.getImg()), body.getUrl());
                  }
                });
          }
        });
    // This request starts right after the advert request without waiting for it. Both requests use
    // the same empty params map.
    ApiClient.getInstance().getUpdateConfig(new ResultCallback<com.alvivel.android.update.UpdateInfo>() {
      @Override
      protected void onSuccess(com.alvivel.android.update.UpdateInfo body) {
        com.alvivel.android.update.UpdateManager.checkUpdate(mainActivity, body);
      }
    }, params);
  }

  public String completeUrl(String url) {
    if (StringUtils.isBlank(url)) {
      url = "";
    } else if (!url.startsWith("http")) {
      url = "https:" + url;
    }
    return url;
  }
}

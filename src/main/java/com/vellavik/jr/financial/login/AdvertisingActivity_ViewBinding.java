/*
 * Finds the image view and the countdown view in the given root view and assigns them to the
 * activity's fields, failing if either is missing. unbind clears them.
 */
package com.vellavik.jr.financial.login;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellavik.jr.financial.R;
import com.vellavik.jr.financial.view.CountDownTextView;

public class AdvertisingActivity_ViewBinding implements Unbinder {
  private AdvertisingActivity target;

  public AdvertisingActivity_ViewBinding(AdvertisingActivity target, View source) {
    this.target = target;

    target.imgv = Utils.findRequiredViewAsType(source, R.id.imgv, "field 'imgv'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", CountDownTextView.class);
  }

  @Override
  public void unbind() {
    AdvertisingActivity target = this.target;
    // Because target is set to null on the first call, a second unbind throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgv = null;
    target.tvTime = null;
  }
}

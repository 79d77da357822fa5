/*
 * Assigns CouponListPopupWindow's tab layout, close icon and pager fields from the inflated
 * content view. If any view is missing or of another type, it fails with a message naming the
 * field. unbind clears those fields once, and a second call throws.
 */
package com.vellavik.jr.financial.view.popupwindow;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellavik.jr.financial.R;

public class CouponListPopupWindow_ViewBinding implements Unbinder {
  private CouponListPopupWindow target;

  public CouponListPopupWindow_ViewBinding(CouponListPopupWindow target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    // A local copy lets the binding's own reference be cleared before the popup's fields are
    // nulled.
    CouponListPopupWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.ivClose = null;
    target.viewPager = null;
  }
}

/*
 * Assigns ImageViewPager's pager and indicator-row fields by id from the source view. Binding
 * fails if either view is missing or of another type.
 */
package com.vellavik.jr.financial.view;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellavik.jr.financial.R;

public class ImageViewPager_ViewBinding implements Unbinder {
  private ImageViewPager target;

  public ImageViewPager_ViewBinding(ImageViewPager target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'linearLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ImageViewPager target = this.target;
    // target is nulled first, so a second unbind throws IllegalStateException and does not clear
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.linearLayout = null;
  }
}

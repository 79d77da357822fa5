/*
 * Sets the alpha of an activity's whole window, from 0 for transparent to 1 for opaque, by writing
 * the changed layout params back with setAttributes.
 */
package com.vellavik.jr.financial.util;

import android.view.WindowManager;

import com.vellavik.jr.financial.base.BaseActivity;

public class WindowUtils {
  public static void setWindowAlpha(BaseActivity activity, float alpha) {
    WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
    lp.alpha = alpha;
    activity.getWindow().setAttributes(lp);
  }
}

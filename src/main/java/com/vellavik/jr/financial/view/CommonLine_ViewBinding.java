/*
 * Assigns CommonLine's four child-view fields from views found by id in the source view, and
 * clears them again on unbind. Each findRequiredViewAsType call fails if its view is missing or of
 * another type.
 */
package com.vellavik.jr.financial.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellavik.jr.financial.R;

public class CommonLine_ViewBinding implements Unbinder {
  private CommonLine target;

  public CommonLine_ViewBinding(CommonLine target, View source) {
    this.target = target;

    target.mLeftIv = Utils.findRequiredViewAsType(source, R.id.left_iv, "field 'mLeftIv'", ImageView.class);
    target.mLeftText = Utils.findRequiredViewAsType(source, R.id.left_text, "field 'mLeftText'", TextView.class);
    target.mRightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'mRightText'", TextView.class);
    target.mRightIv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'mRightIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    // target is nulled before the fields are cleared, so a second unbind throws
    // IllegalStateException instead of running again.
    CommonLine target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLeftIv = null;
    target.mLeftText = null;
    target.mRightText = null;
    target.mRightIv = null;
  }
}

/*
 * Fills the six child-view fields of a MeCommonLine when ButterKnife.bind runs and nulls them on
 * unbind. Each lookup is required, so an id missing from the inflated layout, or one bound to
 * another view type, fails at bind time and names the field.
 */
package com.vellavik.jr.financial.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellavik.jr.financial.R;

public class MeCommonLine_ViewBinding implements Unbinder {
  private MeCommonLine target;

  public MeCommonLine_ViewBinding(MeCommonLine target, View source) {
    this.target = target;

    target.ivLeftImg = Utils.findRequiredViewAsType(source, R.id.iv_left_img, "field 'ivLeftImg'", ImageView.class);
    target.tvLeftTitle = Utils.findRequiredViewAsType(source, R.id.tv_left_title, "field 'tvLeftTitle'", TextView.class);
    target.tvLeftIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_left_introduce, "field 'tvLeftIntroduce'", TextView.class);
    target.ivRightImg = Utils.findRequiredViewAsType(source, R.id.iv_right_img, "field 'ivRightImg'", ImageView.class);
    target.tvRightTitle = Utils.findRequiredViewAsType(source, R.id.tv_right_title, "field 'tvRightTitle'", TextView.class);
    target.tvRightIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_right_introduce, "field 'tvRightIntroduce'", TextView.class);
  }

  @Override
  public void unbind() {
    MeCommonLine target = this.target;
    // The binding can be cleared once; clearing target first makes any second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeftImg = null;
    target.tvLeftTitle = null;
    target.tvLeftIntroduce = null;
    target.ivRightImg = null;
    target.tvRightTitle = null;
    target.tvRightIntroduce = null;
  }
}

/*
 * Binds IndexHeaderView's eight annotated view fields to views found by id in a source view, and
 * nulls them again on unbind. Each lookup is required and typed, so a missing id or a view of the
 * wrong class fails while binding instead of later.
 */
package com.vellavik.jr.financial.app.main;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellavik.jr.financial.R;
import com.tmall.ultraviewpager.UltraViewPager;

public class IndexHeaderView_ViewBinding implements Unbinder {
  private IndexHeaderView target;

  public IndexHeaderView_ViewBinding(IndexHeaderView target, View source) {
    this.target = target;

    // The quoted string names the field in the error raised when the lookup fails.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", UltraViewPager.class);
    target.mNoticeViewPager = Utils.findRequiredViewAsType(source, R.id.notice_view_pager, "field 'mNoticeViewPager'", UltraViewPager.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.ll_notice = Utils.findRequiredViewAsType(source, R.id.ll_notice, "field 'll_notice'", LinearLayout.class);
    target.iv_default_banner = Utils.findRequiredViewAsType(source, R.id.iv_default_banner, "field 'iv_default_banner'", ImageView.class);
    target.tvRepaymentTime = Utils.findRequiredViewAsType(source, R.id.tv_repayment_time, "field 'tvRepaymentTime'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.clRepayment = Utils.findRequiredViewAsType(source, R.id.cl_repayment, "field 'clRepayment'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    IndexHeaderView target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the header's references to its child views even while the header
    // object itself is still referenced.
    target.banner = null;
    target.mNoticeViewPager = null;
    target.container = null;
    target.ll_notice = null;
    target.iv_default_banner = null;
    target.tvRepaymentTime = null;
    target.tvMoney = null;
    target.clRepayment = null;
  }
}

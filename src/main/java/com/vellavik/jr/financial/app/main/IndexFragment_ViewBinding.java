/*
 * Connects IndexFragment's annotated fields to the views in an inflated layout and clears them
 * again. The constructor looks up each field's view by id with a required lookup, which fails when
 * the view is missing or has the wrong type. unbind sets all the same fields to null and can run
 * only once per binding.
 */
package com.vellavik.jr.financial.app.main;

import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellavik.jr.financial.R;
import com.vellavik.jr.financial.app.invest.ProjectVHNew;
import com.vellavik.jr.financial.view.AutoPollRecyclerView;
import com.vellavik.jr.financial.view.LoadingStatusView;

public class IndexFragment_ViewBinding implements Unbinder {
  private IndexFragment target;

  public IndexFragment_ViewBinding(IndexFragment target, View source) {
    // The target is kept so that unbind can clear its fields later.
    this.target = target;

    target.mIndexHeaderView = Utils.findRequiredViewAsType(source, R.id.index_header_view, "field 'mIndexHeaderView'", IndexHeaderView.class);
    target.mLoadingStatusView = Utils.findRequiredViewAsType(source, R.id.loading_status_view, "field 'mLoadingStatusView'", LoadingStatusView.class);
    target.recySafe = Utils.findRequiredViewAsType(source, R.id.recy_safe, "field 'recySafe'", AutoPollRecyclerView.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
    target.layoutReason = Utils.findRequiredViewAsType(source, R.id.layout_reason, "field 'layoutReason'", ConstraintLayout.class);
    target.tvYearIrr = Utils.findRequiredViewAsType(source, R.id.tv_year_irr, "field 'tvYearIrr'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvLeftMoney = Utils.findRequiredViewAsType(source, R.id.tv_left_money, "field 'tvLeftMoney'", TextView.class);
    target.project_new = Utils.findRequiredViewAsType(source, R.id.project_new, "field 'project_new'", ProjectVHNew.class);
    target.list_excellent = Utils.findRequiredViewAsType(source, R.id.list_excellent, "field 'list_excellent'", RecyclerView.class);
    target.tvMoreExcellent = Utils.findRequiredViewAsType(source, R.id.tv_more_excellent, "field 'tvMoreExcellent'", TextView.class);
    target.imgBottom = Utils.findRequiredViewAsType(source, R.id.img_bottom, "field 'imgBottom'", ImageView.class);
    target.rl_excellent = Utils.findRequiredViewAsType(source, R.id.rl_excellent, "field 'rl_excellent'", LinearLayout.class);
    target.ll_bottom_banner = Utils.findRequiredViewAsType(source, R.id.ll_bottom_banner, "field 'll_bottom_banner'", LinearLayout.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mNestedScrollView'", NestedScrollView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // This field is a plain View, so it is looked up without a type cast.
    target.title_status_bar = Utils.findRequiredView(source, R.id.title_status_bar, "field 'title_status_bar'");
  }

  @Override
  public void unbind() {
    IndexFragment target = this.target;
    // A second unbind throws, because the first one has already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later call hits the check above.
    this.target = null;

    // Nulling each field lets the fragment drop its references to the views once its view is gone.
    target.mIndexHeaderView = null;
    target.mLoadingStatusView = null;
    target.recySafe = null;
    target.btnLogin = null;
    target.layoutReason = null;
    target.tvYearIrr = null;
    target.tvDate = null;
    target.tvLeftMoney = null;
    target.project_new = null;
    target.list_excellent = null;
    target.tvMoreExcellent = null;
    target.imgBottom = null;
    target.rl_excellent = null;
    target.ll_bottom_banner = null;
    target.mNestedScrollView = null;
    target.tv_title = null;
    target.title_status_bar = null;
  }
}

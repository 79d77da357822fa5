/*
 * Connects InvestActivity to its inflated layout. The constructor looks up each required view
 * under source by id, stores it in the activity's fields with a type check, and sends clicks from
 * five views to onViewClicked. unbind undoes this: it clears the activity's view fields and
 * removes the click listeners. It may run only once per binding.
 */
package com.vellavik.jr.financial.app.invest;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellavik.jr.financial.R;
import com.vellavik.jr.financial.view.TitleBar;

public class InvestActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second call then sees the null and throws.
   */
  private InvestActivity target;

  /**
   * The five views below are kept only so that unbind can detach their listeners. tv_buy_all and
   * ll_coupon have no field in the activity.
   */
  private View rechargeView;

  private View refreshView;

  private View investView;

  private View buyAllView;

  private View couponView;

  public InvestActivity_ViewBinding(final InvestActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail immediately when the id is missing or has the wrong view type. The
    // quoted text names the field in the error.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ConstraintLayout.class);
    target.tvYearIrr = Utils.findRequiredViewAsType(source, R.id.tv_year_irr, "field 'tvYearIrr'", TextView.class);
    target.tvProjectName = Utils.findRequiredViewAsType(source, R.id.tv_project_name, "field 'tvProjectName'", TextView.class);
    target.tvLeftMoney = Utils.findRequiredViewAsType(source, R.id.tv_left_money, "field 'tvLeftMoney'", TextView.class);
    target.etInvestMoney = Utils.findRequiredViewAsType(source, R.id.et_invest_money, "field 'etInvestMoney'", EditText.class);
    target.tvEnableMoney = Utils.findRequiredViewAsType(source, R.id.tv_enable_money, "field 'tvEnableMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_recharge, "field 'tvRecharge' and method 'onViewClicked'");
    target.tvRecharge = Utils.castView(view, R.id.tv_recharge, "field 'tvRecharge'", TextView.class);
    rechargeView = view;
    // The debouncing listener ignores a second click until the first has been handled, so a quick
    // double tap on a view calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_refresh, "field 'ivRefresh' and method 'onViewClicked'");
    target.ivRefresh = Utils.castView(view, R.id.iv_refresh, "field 'ivRefresh'", ImageView.class);
    refreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvEarnings = Utils.findRequiredViewAsType(source, R.id.tv_earnings, "field 'tvEarnings'", TextView.class);
    target.tv_coupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tv_coupon'", TextView.class);
    // The invest button is both stored, so the text watcher can enable or disable it, and bound to
    // a click handler.
    view = Utils.findRequiredView(source, R.id.btn_invest, "field 'btn_invest' and method 'onViewClicked'");
    target.btn_invest = Utils.castView(view, R.id.btn_invest, "field 'btn_invest'", Button.class);
    investView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    // Only a click handler is bound here; the activity keeps no field for this view.
    view = Utils.findRequiredView(source, R.id.tv_buy_all, "method 'onViewClicked'");
    buyAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_coupon, "method 'onViewClicked'");
    couponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    InvestActivity target = this.target;
    // Calling unbind twice throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.tvYearIrr = null;
    target.tvProjectName = null;
    target.tvLeftMoney = null;
    target.etInvestMoney = null;
    target.tvEnableMoney = null;
    target.tvRecharge = null;
    target.ivRefresh = null;
    target.tvEarnings = null;
    target.tv_coupon = null;
    target.btn_invest = null;
    target.title_bar = null;
    target.tv_date = null;

    // Removing the listeners stops the views from calling back into the activity after unbind.
    rechargeView.setOnClickListener(null);
    rechargeView = null;
    refreshView.setOnClickListener(null);
    refreshView = null;
    investView.setOnClickListener(null);
    investView = null;
    buyAllView.setOnClickListener(null);
    buyAllView = null;
    couponView.setOnClickListener(null);
    couponView = null;
  }
}

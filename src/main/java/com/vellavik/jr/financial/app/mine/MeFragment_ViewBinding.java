/*
 * Binds MeFragment's views from an inflated layout and sends clicks on ten of them to the
 * fragment's single onClick handler, and unbind later reverses all of it. The constructor looks up
 * each required view by id in source, assigns typed references into the fragment's fields, and
 * keeps a private handle to every clickable view. unbind must run at most once, and only after the
 * constructor: it nulls the fragment fields, then detaches each stored listener.
 */
package com.vellavik.jr.financial.app.mine;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellavik.jr.financial.R;
import com.vellavik.jr.financial.view.MeCommonLine;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind. Null means the bindings are already gone, so a second unbind call throws.
   */
  private MeFragment target;

  /**
   * These ten handles exist so unbind can detach listeners. Six of them (extract, recharge,
   * settings, message, register, login) have no matching fragment field, so this is the only
   * reference kept to those views.
   */
  private View userName2View;

  private View totalBalanceView;

  private View loginView;

  private View extractView;

  private View rechargeView;

  private View textTotalBalanceView;

  private View registerView;

  private View vipView;

  private View settingView;

  private View messageView;

  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and the quoted description names
    // the field and method in that error. castView likewise fails when the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.user_name2, "field 'mUserName2' and method 'onClick'");
    target.mUserName2 = Utils.castView(view, R.id.user_name2, "field 'mUserName2'", TextView.class);
    userName2View = view;
    // Every listener forwards to the same target.onClick, so that method has to tell the ten views
    // apart by the clicked view, for example by its id. DebouncingOnClickListener drops a further
    // click that arrives before the main thread has re-enabled clicks after the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.totalBalance, "field 'mTotalBalance' and method 'onClick'");
    target.mTotalBalance = Utils.castView(view, R.id.totalBalance, "field 'mTotalBalance'", TextView.class);
    totalBalanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views bound only as fields get no listener and no stored handle, so unbind just nulls their
    // fragment field.
    target.mMyIncome = Utils.findRequiredViewAsType(source, R.id.myIncome, "field 'mMyIncome'", TextView.class);
    target.mDueinBalance = Utils.findRequiredViewAsType(source, R.id.dueinBalance, "field 'mDueinBalance'", TextView.class);
    target.mAvailableBalance = Utils.findRequiredViewAsType(source, R.id.availableBalance, "field 'mAvailableBalance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text_totalBalance, "field 'mTextTotalbalance' and method 'onClick'");
    target.mTextTotalbalance = Utils.castView(view, R.id.text_totalBalance, "field 'mTextTotalbalance'", CheckedTextView.class);
    textTotalBalanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.layout_default = Utils.findRequiredViewAsType(source, R.id.layout_default, "field 'layout_default'", LinearLayout.class);
    target.message_count = Utils.findRequiredViewAsType(source, R.id.message_count, "field 'message_count'", TextView.class);
    // Bound without a cast, so this field keeps the plain View type.
    target.view_earn_bg = Utils.findRequiredView(source, R.id.view_earn_bg, "field 'view_earn_bg'");
    view = Utils.findRequiredView(source, R.id.tv_vip, "field 'tv_vip' and method 'onClick'");
    target.tv_vip = Utils.castView(view, R.id.tv_vip, "field 'tv_vip'", TextView.class);
    vipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.iv_vip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'iv_vip'", ImageView.class);
    target.commonLine1 = Utils.findRequiredViewAsType(source, R.id.common_line1, "field 'commonLine1'", MeCommonLine.class);
    target.commonLine2 = Utils.findRequiredViewAsType(source, R.id.common_line2, "field 'commonLine2'", MeCommonLine.class);
    target.commonLine3 = Utils.findRequiredViewAsType(source, R.id.common_line3, "field 'commonLine3'", MeCommonLine.class);
    target.commonLine4 = Utils.findRequiredViewAsType(source, R.id.common_line4, "field 'commonLine4'", MeCommonLine.class);
    target.layout_not_login = Utils.findRequiredViewAsType(source, R.id.layout_not_login, "field 'layout_not_login'", LinearLayout.class);
    target.sr_refresh = Utils.findRequiredViewAsType(source, R.id.sr_refresh, "field 'sr_refresh'", SwipeRefreshLayout.class);
    // Bound for its click alone: the description names only the method, and the view is not
    // written into the fragment.
    view = Utils.findRequiredView(source, R.id.extract, "method 'onClick'");
    extractView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.recharge, "method 'onClick'");
    rechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_set, "method 'onClick'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_msg, "method 'onClick'");
    messageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onClick'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'onClick'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads target into a local before nulling the field, so the rest of the method still has it
    // while a repeated call hits the check below.
    MeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the view tree once those views go
    // away.
    target.mUserName2 = null;
    target.mTotalBalance = null;
    target.mMyIncome = null;
    target.mDueinBalance = null;
    target.mAvailableBalance = null;
    target.mTextTotalbalance = null;
    target.container = null;
    target.layout_default = null;
    target.message_count = null;
    target.view_earn_bg = null;
    target.tv_vip = null;
    target.iv_vip = null;
    target.commonLine1 = null;
    target.commonLine2 = null;
    target.commonLine3 = null;
    target.commonLine4 = null;
    target.layout_not_login = null;
    target.sr_refresh = null;

    // Each listener is removed because the anonymous listener captures target, so a live view
    // would otherwise keep the fragment reachable. The handles are nulled afterwards.
    userName2View.setOnClickListener(null);
    userName2View = null;
    totalBalanceView.setOnClickListener(null);
    totalBalanceView = null;
    textTotalBalanceView.setOnClickListener(null);
    textTotalBalanceView = null;
    vipView.setOnClickListener(null);
    vipView = null;
    extractView.setOnClickListener(null);
    extractView = null;
    rechargeView.setOnClickListener(null);
    rechargeView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    messageView.setOnClickListener(null);
    messageView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    loginView.setOnClickListener(null);
    loginView = null;
  }
}

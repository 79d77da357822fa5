/*
 * Runs the order-entry screen for one project. It loads the project's page data through
 * InvestPresenter on every resume, shows the rate, the remaining amount, the balance and the
 * coupon count, checks the typed amount, previews the earnings and then submits the order. The
 * presenter calls back into showInvestPage, handleInvestResult and onInvestFailed. investPage is
 * the shared state, and each handler checks it for null before acting. The amount field's
 * TextWatcher is the hub: any change, typed by the user or set by code, clears the chosen coupon,
 * checks the amount against the minimum step and recomputes the earnings.
 */
package com.vellavik.jr.financial.app.invest;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.analytics.HitBuilders;
import com.vellavik.jr.base.util.CollectionUtils;
import com.vellavik.jr.financial.App;
import com.vellavik.jr.financial.R;
import com.vellavik.jr.financial.base.BaseActivity;
import com.vellavik.jr.financial.app.webpage.WebViewActivity;
import com.vellavik.jr.financial.calc.ProfitCalc;
import com.vellavik.jr.financial.calc.ToastHelper;
import com.vellavik.jr.financial.data.ApiClient;
import com.vellavik.jr.financial.model.Coupon;
import com.vellavik.jr.financial.model.InvestPage;
import com.vellavik.jr.financial.model.InvestResult;
import com.vellavik.jr.financial.util.NumberFormatter;
import com.vellavik.jr.financial.util.SpanUtils;
import com.vellavik.jr.financial.util.StringUtils;
import com.vellavik.jr.financial.util.WindowUtils;
import com.vellavik.jr.financial.view.TitleBar;
import com.vellavik.jr.financial.view.dialogs.CancelOrderDialog;
import com.vellavik.jr.financial.view.popupwindow.CouponListPopupWindow;

/**
 * @desc : 订单填写界面
 */
public class InvestActivity extends BaseActivity implements CouponListPopupWindow.OnCouponSelectListener {
    @BindView(R.id.container)
    ConstraintLayout container;
    @BindView(R.id.tv_year_irr)
    TextView tvYearIrr;
    @BindView(R.id.tv_project_name)
    TextView tvProjectName;
    @BindView(R.id.tv_left_money)
    TextView tvLeftMoney;
    @BindView(R.id.et_invest_money)
    EditText etInvestMoney;
    @BindView(R.id.tv_enable_money)
    TextView tvEnableMoney;
    @BindView(R.id.tv_recharge)
    TextView tvRecharge;
    @BindView(R.id.iv_refresh)
    ImageView ivRefresh;
    @BindView(R.id.tv_earnings)
    TextView tvEarnings;
    @BindView(R.id.tv_coupon)
    TextView tv_coupon;
    @BindView(R.id.btn_invest)
    Button btn_invest;
    @BindView(R.id.title_bar)
    TitleBar title_bar;
    @BindView(R.id.tv_date)
    TextView tv_date;

    private InvestPresenter presenter;
    /**
     * Latest page data from the presenter. It is null until the first load arrives, or after a
     * load returns null; in that case the amount field is disabled.
     */
    private InvestPage investPage;// 后台数据
    private int pid;
    /**
     * Starts as the MONEY extra. The text watcher then overwrites it with whatever is typed, so
     * the reload in onResume refills the field with the user's last amount.
     */
    private String money; // 传递过来的投资金额
    /**
     * Position handed back to the coupon popup. It returns to 0 whenever the amount changes.
     */
    private int selectedCouponIndex = 0; // 选中优惠券位置
    private RotateAnimation refreshAnimation;
    private CouponListPopupWindow couponPopup;
    /**
     * Null means no coupon, and presenter.invest then gets an empty coupon id.
     */
    private Coupon selectedCoupon; // 选中优惠券

    /**
     * Opens the screen with an empty amount; the project id travels as the PID extra.
     */
    public static Intent createIntent(Context context, int pid) {
        Intent intent = new Intent(context, InvestActivity.class);
        intent.putExtra("PID", pid);
        return intent;
    }

    /**
     * Same as createIntent, plus a MONEY extra that fills in the amount once the page data
     * arrives.
     */
    public static Intent createIntentWithMoney(Context context, int pid, String money) {
        Intent intent = new Intent(context, InvestActivity.class);
        intent.putExtra("PID", pid);
        intent.putExtra("MONEY", money);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invest);
        ButterKnife.bind(this);

        presenter = new InvestPresenter(ApiClient.getInstance(),this);
        // pid falls back to 0 when the caller supplied no PID extra.
        pid = getIntent().getIntExtra("PID", 0);
        money = getIntent().getStringExtra("MONEY");
        etInvestMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text set before the first load is ignored here. showInvestPage sets the saved
                // amount again after assigning investPage, so the amount is checked at that point.
                if (investPage == null) {
                    return;
                }
                // The button is enabled again only when the amount is a whole multiple of the
                // minimum step.
                btn_invest.setEnabled(false);
                if (investPage != null) {
                    tv_coupon.setText("有" + CollectionUtils.sizeOf(investPage.getUsableCouponList()) + "张卡券");
                    // Every change of amount drops the chosen coupon and resets its label to the
                    // usable-coupon count, so the user has to pick again for the new amount.
                    selectedCoupon = null;
                    selectedCouponIndex = 0;
                    money = etInvestMoney.getText().toString().trim();
                    if (StringUtils.isBlank(etInvestMoney.getText().toString().trim())) {
                        tvEarnings.setText("");
                    } else if (StringUtils.toDouble(etInvestMoney.getText().toString().trim()) % investPage.getBuyMinNum() != 0) {
                        tvEarnings.setText("投资金额需" + investPage.getBuyMinNum() + "元的整数倍");
                    } else {
                        btn_invest.setEnabled(true);
                        updateEarnings();
                    }
                }
            }
        });
        title_bar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The agreement page opens only after page data has loaded, because its URL comes
                // from investPage.
                if (investPage != null) {
                    startActivity(WebViewActivity.createUrlIntent(InvestActivity.this, investPage.getAgreementUrl()));
                }
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so balances and amounts are current again after the user
        // returns from the recharge or payment web page.
        presenter.loadPage(pid);
    }

    public void showInvestPage(InvestPage investPage) {
        // Stops the spinner that the refresh click started, whether or not the load returned data.
        stopRefreshAnimation();
        this.investPage = investPage;
        if (this.investPage != null) {
            etInvestMoney.setEnabled(true);
            tvLeftMoney.setText(NumberFormatter.formatDown(this.investPage.getRemainNum(), 2) + "元");
            tvProjectName.setText("投资-" + this.investPage.getProjectName());
            // The yearly rate is multiplied by 100 for display, so 0.085 is formatted as 8.5 with
            // two decimals and a smaller-sized % suffix.
            tvYearIrr.setText(SpanUtils.prefixSizeSpan(NumberFormatter.formatDown(this.investPage.getYearRate() * 100, 2), "%", 25));
            if (!StringUtils.isBlank(money)) {
                // investPage is already assigned at this point, so the watcher fired by this
                // setText checks the saved amount and fills in the earnings.
                etInvestMoney.setText(money);
            }
            tvEnableMoney.setText(NumberFormatter.formatDown(this.investPage.getAvailableBalance(), 2) + "元");
            tv_coupon.setText("有" + CollectionUtils.sizeOf(this.investPage.getUsableCouponList()) + "张卡券");
            etInvestMoney.setHint(this.investPage.getBuyMinNum() + "元起投");

            // Project type 15 shows the period as a range up to two days longer, so a period of 30
            // shows as 30~32天. Every other type shows the single period.
            if (investPage.getProjectType() == 15) {
                tv_date.setText(SpanUtils.prefixSizeSpan("" + investPage.getInvestPeriod(), "~" + (investPage.getInvestPeriod() + 2) + "天", 20));
            } else {
                tv_date.setText(SpanUtils.prefixSizeSpan("" + investPage.getInvestPeriod(), "天", 20));
            }
        } else {
            // With no page data, the amount field is locked because validation and the earnings
            // preview both need investPage.
            etInvestMoney.setEnabled(false);
        }
    }

    public void handleInvestResult(InvestResult result) {
        if (result != null) {
            // A status of 0 opens the returned HTML form. -2 opens a dialog built from the result.
            // Any other status shows the server's message and reloads. A null result is ignored.
            if (result.getStatus() == 0) {
                // Both the stored amount and the field are cleared, so the reload on the next
                // resume does not fill in the amount just submitted.
                money = "";
                etInvestMoney.setText("");
                startActivity(WebViewActivity.createHtmlIntent(InvestActivity.this, result.getFormHtml()));
            } else if (result.getStatus() == -2) {
                // This dialog is the one in this package, built from the whole result. It is not
                // the builder dialog imported from view.dialogs.
                com.vellavik.jr.financial.app.invest.CancelOrderDialog.newInstance(result).show(getSupportFragmentManager(), "");
            } else {
                ToastHelper.getInstance().show(result.getMessage());
                presenter.loadPage(pid);
            }
        }
    }

    /**
     * The order was refused; the page is reloaded so the figures match the server again.
     */
    public void onInvestFailed() {
        presenter.loadPage(pid);
    }

    @OnClick({R.id.btn_invest, R.id.tv_recharge, R.id.ll_coupon, R.id.iv_refresh, R.id.tv_buy_all})
    public void onViewClicked(View v) {
        // An empty label means no analytics event is sent. Any early return below also skips the
        // event.
        String value = "";
        switch (v.getId()) {
            case R.id.btn_invest://立即投资
                if (investPage == null) {
                    return;
                }
                value = "确认投资";
                if (StringUtils.isBlank(etInvestMoney.getText().toString().trim())) {
                    ToastHelper.getInstance().show("请输入投资金额");
                    return;
                }

                double amount = Double.parseDouble(etInvestMoney.getText().toString().trim());
                // 判断新手标最大可投
                if (investPage.getProjectType() == 9 && amount > investPage.getMaxInvestAmount()) {
                    ToastHelper.getInstance().show("新手标最大可投资金额" + investPage.getMaxInvestAmount());
                    return;
                }
                if (amount > investPage.getRemainNum()) {
                    // Example: with 3000 remaining and 5000 typed, the dialog offers 3000.
                    // Accepting writes 3000 into the field, and the watcher then clears the coupon
                    // and checks the step again before the user taps invest once more.
                    new CancelOrderDialog.Builder(getSupportFragmentManager(), "")
                            .setTitle("温馨提示")
                            .setIntroduce("该标的剩余可投的最大金额为" + investPage.getRemainNum() + "元，是否以该金额投资？")
                            .setCancelButton("取消", null)
                            .setPayButton("好的", new CancelOrderDialog.OnButtonClickListener() {
                                @Override
                                public void onClick(CancelOrderDialog dialog) {
                                    etInvestMoney.setText("" + investPage.getRemainNum());
                                    try {
                                        // Any exception from dismissing the dialog is swallowed,
                                        // so the amount written just before stays in place.
                                        dialog.dismissAllowingStateLoss();
                                    } catch (Exception e) {

                                    }
                                }
                            }).show();
                    return;
                } else if (amount > investPage.getAvailableBalance()) {
                    //   投资金额   50
                    //   可投余额   40
                    //   所差金额 就是  投资金额 -  可投余额
                    new CancelOrderDialog.Builder(getSupportFragmentManager(), "")
                            .setTitle("温馨提示")
                            .setIntroduce("本次投资，账户余额还差" + (amount - investPage.getAvailableBalance()) + "元，立即充值余额？")
                            .setCancelButton("取消", null)
                            .setPayButton("去充值", new CancelOrderDialog.OnButtonClickListener() {
                                @Override
                                public void onClick(CancelOrderDialog dialog) {
                                    // Opens the recharge page. The shortfall shown in the prompt
                                    // is the amount minus the balance.
                                    startActivity(WebViewActivity.createUrlIntent(InvestActivity.this, "https://www.finance.example/wap/userhome/recharge_v2.html"));
                                    try {
                                        dialog.dismissAllowingStateLoss();
                                    } catch (Exception e) {

                                    }
                                }
                            }).show();
                    return;
                }
                // The amount is sent as a whole number cut down from the parsed value, so "300.9"
                // is sent as "300". Without a coupon the coupon id is an empty string.
                presenter.invest(investPage.getPid(), selectedCoupon == null ? "" : selectedCoupon.getCouponId() + "", ((int) Double.parseDouble(etInvestMoney.getText().toString().trim())) + "");
                break;
            case R.id.ll_coupon:
                value = "全部卡券";
                showCouponList();
                break;
            case R.id.iv_refresh:
                value = "刷新";
                presenter.loadPage(pid);
                // The spinner starts after the load request and spins until showInvestPage stops
                // it.
                this.startRefreshAnimation();
                break;
            case R.id.tv_buy_all:
                value = "全部余额买入";
                if (investPage == null) {
                    return;
                }
                // When the balance exceeds what is left, the field gets the remaining amount.
                // Otherwise the balance is rounded down to a multiple of the minimum step.
                if (investPage.getAvailableBalance() > investPage.getRemainNum()) {
                    etInvestMoney.setText("" + investPage.getRemainNum());
                } else {
                    // Example: a balance of 80 with a minimum of 100 gives 0.8, which is below 1,
                    // so only a hint is shown.
                    if (investPage.getAvailableBalance() / investPage.getBuyMinNum() < 1) {
                        ToastHelper.getInstance().show(investPage.getBuyMinNum() + "元起投");
                        return;
                    } else {
                        // Example: a balance of 1050 with a minimum of 100 gives 1050 − 50 = 1000.
                        etInvestMoney.setText("" + (investPage.getAvailableBalance() - investPage.getAvailableBalance() % investPage.getBuyMinNum()));
                    }
                }
                // setText has already run the watcher. This line only moves the cursor to the end
                // of the new amount.
                etInvestMoney.setSelection(etInvestMoney.getText().toString().trim().length());
                break;
            case R.id.tv_recharge:
                value = "充值";
                startActivity(WebViewActivity.createUrlIntent(this, "https://www.finance.example/wap/userhome/recharge_v2.html?backurl=app.finish"));
                break;

        }
        // The event label is the action chosen in the switch, sent through the app's Google
        // Analytics tracker.
        if (!StringUtils.isBlank(value)) {
            App.getInstance().getTracker()
                    .send(new HitBuilders.EventBuilder()
                            .setAction("买标页面点击")
                            .setCategory("理财频道")
                            .setLabel(value)
                            .build());
        }
    }

    private void startRefreshAnimation() {
        // The animation is built once and reused on later refresh clicks.
        if (refreshAnimation == null) {
            // One full turn around the view centre every 500 ms, spinning until
            // stopRefreshAnimation.
            refreshAnimation = new RotateAnimation(0.0f, 360.0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            refreshAnimation.setInterpolator(new LinearInterpolator());
            refreshAnimation.setDuration(500);//设置动画持续时间
            refreshAnimation.setRepeatCount(Animation.INFINITE);//设置重复次数
            // When cancelled, the icon goes back to its unrotated position.
            refreshAnimation.setFillAfter(false);
        }
        ivRefresh.startAnimation(refreshAnimation);
    }

    public void stopRefreshAnimation() {
        if (refreshAnimation != null) {
            // Does nothing if a refresh was never started.
            refreshAnimation.cancel();
        }
    }

    private void showCouponList() {
        if (investPage == null) {
            return;
        }
        // A new popup is built on every open and given the usable and unusable coupons, the
        // current amount text and the last selected position.
        couponPopup = new CouponListPopupWindow(this, investPage.getUsableCouponList(), investPage.getUnusableCouponList(), etInvestMoney.getText().toString().trim(), selectedCouponIndex);
        couponPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full window brightness when the popup closes, however it was dismissed.
                WindowUtils.setWindowAlpha(InvestActivity.this, 1f);
            }
        });
        // The popup reports the choice back through onCouponSelected.
        couponPopup.setOnCouponSelectListener(this);
        couponPopup.showAtLocation(container, Gravity.BOTTOM, 0, 0);
        // Dims the screen behind the popup to half opacity.
        WindowUtils.setWindowAlpha(this, 0.5f);
    }


    @Override
    public void onCouponSelected(Coupon coupon, int position) {
        // A null coupon means the user picked no coupon; the label goes back to the coupon count.
        if (investPage == null) {
            return;
        }
        selectedCouponIndex = position;
        selectedCoupon = coupon;
        if (selectedCoupon == null) {
            tv_coupon.setText("有" + CollectionUtils.sizeOf(investPage.getUsableCouponList()) + "张卡券");
        } else {
            // The label for a type-2 coupon shows the name alone. All other types add a 元 suffix.
            if (coupon.getType() == 2) {
                tv_coupon.setText("+" + selectedCoupon.getCouponName());
            } else {
                tv_coupon.setText("+" + selectedCoupon.getCouponName() + "元");
            }
        }
        // The preview is redone with the new coupon, or without one.
        updateEarnings();
    }

    /**
     * 计算收益
     */
    private void updateEarnings() {
        // Chooses one ProfitCalc method by coupon type. The amount is always read straight from
        // the field.
        String profit = "";
        if (selectedCoupon != null) {
            // 加息卡
            if (selectedCoupon.getType() == 2) {
                // For type 2, the coupon value is added to the yearly rate before the plain profit
                // calculation.
                profit = ProfitCalc.calcProfit(etInvestMoney.getText().toString().trim(), selectedCoupon.getValue() + investPage.getYearRate(),
                        investPage.getInvestPeriod());
            }
            else if (selectedCoupon.getType() == 3) {
                // Type 3 and all other types keep the base rate and pass the coupon value to
                // separate ProfitCalc methods.
                profit = ProfitCalc.calcProfitWithExtra(etInvestMoney.getText().toString().trim(), investPage.getYearRate(),
                        investPage.getInvestPeriod(), selectedCoupon.getValue());
            }
            else {
                profit = ProfitCalc.calcProfitAddingBase(etInvestMoney.getText().toString().trim(), investPage.getYearRate(),
                        investPage.getInvestPeriod(), selectedCoupon.getValue());
            }
        } else {
            profit = ProfitCalc.calcProfit(etInvestMoney.getText().toString().trim(), investPage.getYearRate(),
                    investPage.getInvestPeriod());
        }
        // Points from calcTermBonus, which depend only on the amount and the period, are appended
        // after the profit.
        tvEarnings.setText("预期收益: " + profit + "元+" + ProfitCalc.calcTermBonus(etInvestMoney.getText().toString().trim(),
                investPage.getInvestPeriod()) + "积分");
    }
}

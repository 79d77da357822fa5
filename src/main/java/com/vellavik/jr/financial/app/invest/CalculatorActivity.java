/*
 * Shows an investment calculator for one project handed over as a parcelled extra. As an amount is
 * typed, it shows the expected earnings from the summed interest rates and the period, plus a
 * bonus figure. Its invest button checks login, account, risk questionnaire and amount in turn,
 * then opens the invest screen with that amount and closes. The project status decides whether the
 * invest button starts enabled. The keyboard is attached on create and hidden on close, on a
 * successful invest and on destroy.
 */
package com.vellavik.jr.financial.app.invest;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellavik.jr.financial.R;
import com.vellavik.jr.financial.base.BaseActivity;
import com.vellavik.jr.financial.app.mine.NotOpenAccountDialogFragment;
import com.vellavik.jr.financial.app.webpage.WebViewActivity;
import com.vellavik.jr.financial.calc.ProfitCalc;
import com.vellavik.jr.financial.calc.ToastHelper;
import com.vellavik.jr.financial.data.UserSession;
import com.vellavik.jr.financial.login.LoginActivity;
import com.vellavik.jr.financial.model.ProjectDetailInfo;
import com.vellavik.jr.financial.util.KeyboardUtils;
import com.vellavik.jr.financial.util.StringUtils;
import com.vellavik.jr.financial.view.dialogs.CancelOrderDialog;

public class CalculatorActivity extends BaseActivity {

    @BindView(R.id.et_money) EditText etMoney;
    @BindView(R.id.tv_invest) TextView tvInvest;
    @BindView(R.id.tv_earn) TextView tvEarn;
    @BindView(R.id.tv_score) TextView tvScore;
    @BindView(R.id.iv_close) ImageView iv_close;
    private ProjectDetailInfo projectDetail;

    /**
     * The detail must come through this factory: onCreate reads "DETAIL" and uses it at once, so
     * an intent without it fails on start.
     */
    public static Intent createIntent(Context context, ProjectDetailInfo projectDetail) {
        Intent intent = new Intent(context, CalculatorActivity.class);
        intent.putExtra("DETAIL", projectDetail);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_window_project_detail);
        ButterKnife.bind(this);
        KeyboardUtils.attachTo(etMoney, CalculatorActivity.this);
        projectDetail = getIntent().getParcelableExtra("DETAIL");
        updateInvestState(projectDetail.getProjectStatus());
        // With a minimum of 100 the hint reads "输入金额,100起投".
        etMoney.setHint("输入金额," + projectDetail.getBuyMinNum() + "起投");

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                KeyboardUtils.hideKeyboard(etMoney,CalculatorActivity.this);
            }
        });

        etMoney.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String money = etMoney.getText().toString().trim();
                // The two rates are added before the call: an extra rate of 2.0 and a base rate of
                // 8.0 pass 10.0, along with the typed text and the period.
                double returnIrr = projectDetail.getAddIrr() + projectDetail.getBaseIrr();
                tvEarn.setText(ProfitCalc.calcProfitOrDash(money, returnIrr, projectDetail.getInvestPeriod()));
                // Project type 9 gets a fixed message in place of the bonus computed from amount
                // and period.
                if (projectDetail.getProjectType() == 9) {
                    tvScore.setText("新手标无积分奖励");
                } else {
                    tvScore.setText(ProfitCalc.calcTermBonus(money, projectDetail.getInvestPeriod()));
                }
            }
        });

        tvInvest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order and the first that fails decides the outcome. The
                // account and questionnaire flags come from the detail read in onCreate and are
                // not refreshed here.
                if (!UserSession.isLoggedIn()) {
                    startActivity(LoginActivity.getStartIntent(CalculatorActivity.this));
                } else if (!projectDetail.isOpenAccount()) {
                    NotOpenAccountDialogFragment dialog = new NotOpenAccountDialogFragment();
                    dialog.show(getSupportFragmentManager(), "");
                } else if (!projectDetail.isReplyQuestions()) {
                    new CancelOrderDialog.Builder(getSupportFragmentManager(), "")
                            .setTitle("您还未完成风险评测")
                            .setIntroduce("投资之前请先完成评测哦")
                            .setCancelButton("取消", null)
                            .setPayButton("去评测", new CancelOrderDialog.OnButtonClickListener() {

                                @Override
                                public void onClick(CancelOrderDialog dialog) {
                                    startActivity(WebViewActivity.createUrlIntent(CalculatorActivity.this,
                                            "https://www.invest-portal.example/wap/detail/tests.html?backurl=app.finish"));
                                    // State loss is allowed because the dialog may be dismissed
                                    // after the activity's state is saved; any exception from the
                                    // dismiss is dropped.
                                    try {
                                        dialog.dismissAllowingStateLoss();
                                    } catch (Exception ignore) {
                                        // ignore
                                    }
                                }
                            }).show();
                } else {
                    // A blank or all-space amount stops here with a prompt.
                    if (StringUtils.isBlank(etMoney.getText().toString().trim())) {
                        ToastHelper.getInstance().show("请输入投资金额");
                        return;
                    }
                    // Text that is not a number reads as NaN. The amount must be an exact multiple of
                    // the minimum: with 100, 300 passes and 250 shows the toast. NaN, and a minimum
                    // of 0, always show the toast.
                    if (StringUtils.toDouble(etMoney.getText().toString().trim()) % projectDetail.getBuyMinNum() != 0) {
                        ToastHelper.getInstance().show(projectDetail.getBuyMinNum() + "的倍数起投");
                        return;
                    }
                    // The trimmed text is passed on, not a parsed number.
                    startActivity(InvestActivity.createIntentWithMoney(CalculatorActivity.this,
                            projectDetail.getPid(),
                            etMoney.getText().toString().trim()));
                    KeyboardUtils.hideKeyboard(etMoney, CalculatorActivity.this);
                    finish();
                }
            }
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hidden again here so the keyboard does not stay up when the screen closes some way other
        // than the close or invest buttons.
        KeyboardUtils.hideKeyboard(etMoney, CalculatorActivity.this);
    }

    /**
     * 根据项目状态设置投资按钮是否可用
     *
     * @param projectStatus
     */
    private void updateInvestState(int projectStatus) {
        // Ten status codes disable the button; any other value, including one not listed, enables
        // it.
        switch (projectStatus) {
            case 10:
            case 17:
            case 15:
            case 18:
            case 7:
            case 4:
            case 8:
            case 11:
            case 13:
            case 16:
                tvInvest.setEnabled(false);
                tvInvest.setClickable(false);
                break;
            default:
                tvInvest.setEnabled(true);
                tvInvest.setClickable(true);
                break;
        }
    }

}

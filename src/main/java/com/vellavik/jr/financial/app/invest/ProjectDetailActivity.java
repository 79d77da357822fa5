/*
 * Shows one investment project's detail screen and handles its taps. onCreate binds the views and
 * reads the project id from the launching intent. onResume asks the presenter to load that id each
 * time the screen comes back to the front. The loaded ProjectDetailInfo arrives through
 * bindDetail, which stores it in projectDetail, fills the header, tag strip and rows, and sets the
 * invest button through updateInvestButton. Until projectDetail is set, onViewClicked and
 * showTagDetail ignore taps. For a presale status, startCountdown and a main-thread Handler share
 * countingDown and remainingSeconds and tick once per second until the sale opens.
 */
package com.vellavik.jr.financial.app.invest;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.analytics.HitBuilders;
import com.jaeger.library.StatusBarUtil;
import com.vellavik.jr.base.util.CollectionUtils;
import com.vellavik.jr.financial.App;
import com.vellavik.jr.financial.R;
import com.vellavik.jr.financial.base.BaseActivity;
import com.vellavik.jr.financial.app.mine.NotOpenAccountDialogFragment;
import com.vellavik.jr.financial.app.webpage.WebViewActivity;
import com.vellavik.jr.financial.data.UserSession;
import com.vellavik.jr.financial.login.LoginActivity;
import com.vellavik.jr.financial.model.ProjectDetailInfo;
import com.vellavik.jr.financial.model.TagInfo;
import com.vellavik.jr.financial.util.NumberFormatter;
import com.vellavik.jr.financial.util.SpanUtils;
import com.vellavik.jr.financial.util.StringUtils;
import com.vellavik.jr.financial.util.WindowUtils;
import com.vellavik.jr.financial.view.CommonLine;
import com.vellavik.jr.financial.view.MyProgressDetailView;
import com.vellavik.jr.financial.view.TitleBar;
import com.vellavik.jr.financial.view.dialogs.CancelOrderDialog;
import com.vellavik.jr.financial.view.popupwindow.SeeTagDetailPopupWindow;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

public class ProjectDetailActivity extends BaseActivity {

    @BindView(R.id.progress_view)
    MyProgressDetailView progress_view;
    @BindView(R.id.ll_container)
    LinearLayout ll_container;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_year_irr)
    TextView tvYearIrr;
    @BindView(R.id.tv_invest_limit)
    TextView tvInvestLimit;
    @BindView(R.id.tv_refund_ways)
    TextView tvRefundWays;
    @BindView(R.id.tv_left_invest)
    TextView tvLeftInvest;
    @BindView(R.id.cl_money_consume)
    CommonLine clMoneyConsume;
    @BindView(R.id.id_flowlayout)
    TagFlowLayout idFlowlayout;
    @BindView(R.id.ll_money_consume)
    LinearLayout llMoneyConsume;
    @BindView(R.id.cl_project_detail)
    CommonLine clProjectDetail;
    @BindView(R.id.cl_project_wind)
    CommonLine clProjectWind;
    @BindView(R.id.cl_project_flow)
    CommonLine clProjectFlow;
    @BindView(R.id.cl_project_invest)
    CommonLine clProjectInvest;
    @BindView(R.id.view_left_bg)
    View view_left_bg;
    @BindView(R.id.ll_tag)
    LinearLayout ll_tag;
    @BindView(R.id.btn_invest)
    Button btn_invest;
    @BindView(R.id.tv_buy_min)
    TextView tv_buy_min;

    /**
     * Created in onCreate; onResume calls its loadDetail.
     */
    private ProjectDetailPresenter presenter;
    /**
     * Read from the "EXTRA_ID" extra; 0 when the intent carries none.
     */
    private int projectId;
    /**
     * Null until the first bindDetail call with a non-null value; every tap path checks it first.
     */
    private ProjectDetailInfo projectDetail;
    /**
     * Built on the first tag tap with the tag list of the detail bound at that moment, then
     * reused.
     */
    private SeeTagDetailPopupWindow tagDetailPopup;

    /**
     * onCreate reads the id back under the same "EXTRA_ID" key, so the two keys must stay the
     * same.
     */
    public static Intent createIntent(Context context, int projectId) {
        Intent intent = new Intent(context, ProjectDetailActivity.class);
        intent.putExtra("EXTRA_ID", projectId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_detail);
        // Must follow setContentView, because ButterKnife looks the annotated views up in the
        // inflated layout.
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.color_ff6633), 0);
        StatusBarUtil.setDarkMode(this);
        presenter = new ProjectDetailPresenter(this);
        projectId = getIntent().getIntExtra("EXTRA_ID", 0);

        view_left_bg.setAlpha(0.8F);

        // Tapping any single tag opens the same popup, which lists every tag.
        idFlowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                showTagDetail();
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes amounts and status after the user returns from login
        // or investing; each result passes through bindDetail again.
        presenter.loadDetail(projectId);
    }

    @OnClick({R.id.cl_money_consume, R.id.cl_project_detail, R.id.cl_project_wind, R.id.cl_project_flow, R.id.cl_project_invest, R.id.ll_tag, R.id.btn_invest,R.id.iv_calculator})
    public void onViewClicked(View view) {
        // Taps before the first detail arrives do nothing, because every branch below reads
        // projectDetail.
        if (projectDetail == null) return;
        // url stays empty unless a case sets a relative page path. label stays empty unless the
        // tap should be tracked.
        String url = "";
        String label = "";
        switch (view.getId()) {
            case R.id.cl_money_consume://本金可消费
                label = "本金可消费";
                startActivity(WebViewActivity.createUrlIntent(this, "https://www.lending.example/wap/big/index.html"));
                break;
            case R.id.cl_project_detail: //项目详情
                url = "/wap/detail/project_introduction.html";
                label = "项目简介";
                break;
            case R.id.cl_project_wind: //风控审核
                url = "/wap/detail/risk_management.html";
                label = "风控审核";
                break;
            case R.id.cl_project_flow: //投资流程
                url = "/wap/detail/investment_process.html";
                label = "投资流程";
                break;
            case R.id.cl_project_invest: //投资记录
                url = "/wap/userhome/buy_page_order_list.html";
                label = "投资记录";
                break;
            case R.id.ll_tag:
                label = "标的说明";
                showTagDetail();
                break;
            // Three gates are checked in order: logged in, account opened, risk questionnaire
            // answered. A failing gate opens its own screen or dialog and returns, which also
            // skips the tracking below, so only a tap that reaches InvestActivity is tracked.
            case R.id.btn_invest: { //投资
                label = "立即投资";
                if (!UserSession.isLoggedIn()) {
                    startActivity(LoginActivity.getStartIntent(this));
                    return;
                }
                if (!projectDetail.isOpenAccount()) {
                    new NotOpenAccountDialogFragment().show(getSupportFragmentManager(), "");
                    return;
                }
                if (!projectDetail.isReplyQuestions()) {
                    new CancelOrderDialog.Builder(getSupportFragmentManager(), "")
                            .setTitle("您还未完成风险评测")
                            .setIntroduce("投资之前请先完成评测哦")
                            .setCancelButton("取消", null)
                            .setPayButton("去评测", new CancelOrderDialog.OnButtonClickListener() {
                                @Override
                                public void onClick(CancelOrderDialog cancelOrderDialog) {
                                    // The questionnaire page opens first and the dialog is then
                                    // dismissed with state loss allowed; any exception from that
                                    // dismissal is ignored so the tap still completes.
                                    startActivity(WebViewActivity.createUrlIntent(ProjectDetailActivity.this, "https://www.lending.example/wap/detail/tests.html?backurl=app.finish"));
                                    try {
                                        cancelOrderDialog.dismissAllowingStateLoss();
                                    } catch (Exception e) {
                                    }
                                }
                            }).show();
                    return;
                }
                startActivity(InvestActivity.createIntent(this, projectDetail.getPid()));
                break; }
            case R.id.iv_calculator:
                startActivity(CalculatorActivity.createIntent(this, projectDetail));
                // Zero for both animations shows the calculator with no transition.
                overridePendingTransition(0,0);
                label = "收益计算器";
                break;
        }
        // Every handled case sets a label, so each such tap sends one event under the same action
        // and category.
        if (!StringUtils.isBlank(label)) {
            App.getInstance().getTracker().send(new HitBuilders.EventBuilder()
                    .setAction("标的详情页点击")
                    .setCategory("理财频道")
                    .setLabel(label)
                    .build());
        }
        // Only the four row cases set url. The page opened is the fixed host prefix, then the
        // relative path, then "?pid=" and the project's pid, so pid 123 ends in "?pid=123".
        if (!StringUtils.isBlank(url)) {
            startActivity(WebViewActivity.createUrlIntent(this, "https://www.lending.example" + url + "?pid=" + projectDetail.getPid()));
        }
    }

    private void showTagDetail(){
        if (projectDetail == null) return;
        // The popup and its dismiss listener are created once; later shows reuse them even after
        // bindDetail has stored a newer detail.
        if (tagDetailPopup == null) {
            tagDetailPopup = new SeeTagDetailPopupWindow(this, projectDetail.getTagList());
            tagDetailPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowUtils.setWindowAlpha(ProjectDetailActivity.this, 1f);
                }
            });
        }
        tagDetailPopup.showAtLocation(ll_container, Gravity.BOTTOM, 0, 0);
        // The window is dimmed to half alpha while the popup shows; the dismiss listener above
        // restores full alpha.
        WindowUtils.setWindowAlpha(this, 0.5F);
    }

    /**
     * Public entry for a loaded detail; null is ignored, so the previous detail and views stay as
     * they were.
     */
    public void bindDetail(ProjectDetailInfo projectDetailInfo) {
        if (projectDetailInfo == null) return;
        this.projectDetail = projectDetailInfo;
        // The base and added rates are summed and scaled to a percent, so 0.08 + 0.005 gives 8.5;
        // this is then formatted to 2 decimals, rounded down.
        String irr = NumberFormatter.formatDown((this.projectDetail.getBaseIrr() + this.projectDetail.getAddIrr()) * 100, 2);
        tvYearIrr.setText(SpanUtils.prefixSizeSpan(irr, "%", 25));
        //投资期限
        if (this.projectDetail.getProjectType() == 15) {
            // For this project type the period is shown as a range reaching two days further, so
            // period 30 gives "30" followed by "~32天".
            tvInvestLimit.setText(SpanUtils.prefixSizeSpan("" + this.projectDetail.getInvestPeriod(), "~" + (this.projectDetail.getInvestPeriod() + 2) + "天", 20));
        } else {
            tvInvestLimit.setText(SpanUtils.prefixSizeSpan("" + this.projectDetail.getInvestPeriod(), "天", 20));
        }
        tvLeftInvest.setText(NumberFormatter.formatDown(this.projectDetail.getRemainNum(), 2) + "元");
        tvRefundWays.setText(StringUtils.nullToEmpty(this.projectDetail.getCreditInfo().getPayWay()));
        titleBar.setTitle(StringUtils.nullToEmpty(this.projectDetail.getProjectName()));
        tv_buy_min.setText(this.projectDetail.getBuyMinNum() + "元起投");
        // The sold and total amounts become a whole percent, capped at 100.
        progress_view.setPercent(calcPercent(this.projectDetail.getTotalBuyNum(), this.projectDetail.getTotalNum()));
        // The investor count is written only when it is non-zero; otherwise the row keeps the
        // right text it already had.
        if (this.projectDetail.getInvestRecordAmount() != 0) {
            clProjectInvest.setRightStr(this.projectDetail.getInvestRecordAmount() + "人已投");
        }
        //如果存在标的说明，执行以下代码
        if (CollectionUtils.sizeOf(this.projectDetail.getTagList()) > 0) {
            idFlowlayout.setAdapter(new TagAdapter<TagInfo>(this.projectDetail.getTagList()) {
                @Override
                public View getView(FlowLayout parent, int position, TagInfo tagInfo) {
                    TextView textView = new TextView(ProjectDetailActivity.this);
                    textView.setText("· " + tagInfo.getTag());
                    textView.setText(SpanUtils.colorSpan("·", "· " + tagInfo.getTag(), ContextCompat.getColor(ProjectDetailActivity.this, R.color.color_ff6633)));
                    return textView;
                }
            });
        }else {
            // With no tags, the whole tag row is hidden.
            ll_tag.setVisibility(View.GONE);
        }
        // A logged-in user sees this row only when getPjProject() returns 2, and its right text
        // then shows whether the feature is opened. A logged-out user always sees it, with empty
        // right text.
        if (UserSession.isLoggedIn()) {
            if (this.projectDetail.getPjProject() == 2) {
                clMoneyConsume.setVisibility(View.VISIBLE);
                if (this.projectDetail.isOpenPj()) {
                    clMoneyConsume.setRightStr("已开通");
                } else {
                    clMoneyConsume.setRightStr("未开通");
                }
            } else {
                clMoneyConsume.setVisibility(View.GONE);
            }
        } else {
            //未登录时始终显示
            clMoneyConsume.setVisibility(View.VISIBLE);
            clMoneyConsume.setRightStr("");
        }
        // Runs last, because status 4 reads projectDetail for the presale end time.
        updateInvestButton(this.projectDetail.getProjectStatus());
    }

    /**
     * 经过运算取得进度条的值
     * 百分比，不会超过100，返回int类型
     *
     * @param totalbuynum 已投金额
     * @param totalnum    总额度
     */
    private int calcPercent(double totalbuynum, double totalnum) {
        // The cast truncates toward zero, so 2550 of 10000 gives 25. A zero total with something
        // sold gives infinity, whose cast is clamped to 100; with nothing sold it gives NaN, which
        // casts to 0.
        int percent = (int) (totalbuynum / totalnum * 100);
        return percent <= 100 ? percent : 100;
    }

    /**
     * Status 4 disables and restyles the button and leaves its text to the countdown. The listed
     * end states disable it with fixed text. Any other status enables it as the invest button.
     */
    private void updateInvestButton(int status) {
        switch (status) {
            case 4: {
                btn_invest.setEnabled(false);
                btn_invest.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_btn_unenable_pink));
                btn_invest.setTextColor(ContextCompat.getColor(this, R.color.color_ff6633));
                startCountdown(projectDetail.getYureEndTime());
                break;
            }
            case 7:
            case 11:
            case 8: {
                btn_invest.setText("已售罄");
                btn_invest.setEnabled(false);
                break;
            }
            case 10: {
                btn_invest.setText("有机会");
                btn_invest.setEnabled(false);
                break;
            }
            case 13: {
                btn_invest.setText("已结息");
                btn_invest.setEnabled(false);
                break;
            }
            case 15: {
                btn_invest.setText("满标待审");
                btn_invest.setEnabled(false);
                break;
            }
            case 16: {
                btn_invest.setText("计息中");
                btn_invest.setEnabled(false);
                break;
            }
            case 17: {
                btn_invest.setText("结息中");
                btn_invest.setEnabled(false);
                break;
            }
            case 18: {
                btn_invest.setText("已回款");
                btn_invest.setEnabled(false);
                break;
            }
            default: {
                btn_invest.setText("立即投资");
                btn_invest.setEnabled(true);
                break;
            }
        }
    }

    /**
     * Set by startCountdown and cleared by the handler when time runs out; the handler does
     * nothing while it is false.
     */
    private boolean countingDown; // 是否开启了倒计时
    /**
     * The handler formats the current value and then decrements it, so each tick shows one second
     * less.
     */
    private long remainingSeconds; // 剩余时间（秒）
    /**
     * Bound to the main looper, so handleMessage runs on the UI thread and may update the button
     * directly.
     */
    Handler countdownHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {
                    if (countingDown) {
                        String time = formatCountdown(remainingSeconds);
                        remainingSeconds--;
                        // formatCountdown returns "00:00:00" for zero and for negative values, so
                        // the tick that reaches zero stops the countdown and enables the button.
                        if (time.equals("") || time.equals("00:00:00")) {
                            countingDown = false;
                            countdownHandler.removeMessages(0);
                            btn_invest.setEnabled(true);
                            btn_invest.setText("立即投资");
                            return;
                        }
                        btn_invest.setText("即将开售" + " " + time);
                        // 一秒后再次发送消息
                        countdownHandler.sendEmptyMessageDelayed(0, 1000);
                    }
                }
                break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A left screen ticks no more.
        countdownHandler.removeMessages(0);
    }

    /**
     * An end time 90 seconds ahead gives 90 and starts ticking. A day or more ahead only shows a
     * static label with no ticking, until a later load recomputes it.
     */
    public void startCountdown(long yureEndTime){
        remainingSeconds = (yureEndTime - System.currentTimeMillis()) / 1000L;
        if(remainingSeconds >= 60 * 60 * 24){
            btn_invest.setText("即将开售");
        }else {
            countingDown = true;
            // Removing queued ticks first keeps a single tick chain when a reload calls
            // startCountdown again while one is already running.
            countdownHandler.removeMessages(0);
            countdownHandler.sendEmptyMessage(0); // 立即更新一下
        }
    }

    /**
     * 格式化倒计时时间，大于1天显示天数，不足一天显示小时分钟秒
     */
    private String formatCountdown(long remainingSeconds) {
        String time = "";
        if(remainingSeconds < 0){ // 小于0
            return "00:00:00";
        }else if (remainingSeconds >= 0 && remainingSeconds < 60 * 60 * 24) {// 剩余时间小于1天
            // Under a day, the result is zero-padded hours, minutes and seconds, so 3725 gives
            // "01:02:05".
            time = (remainingSeconds / 60 / 60 < 10 ? "0" + remainingSeconds / 60 / 60 : "" + remainingSeconds / 60 / 60)
                    + ":" + ((remainingSeconds % (60 * 60)) / 60 < 10 ? "0" + (remainingSeconds % (60 * 60)) / 60 : "" + (remainingSeconds % (60 * 60)) / 60)
                    + ":" + ((remainingSeconds % (60 * 60)) % 60 < 10 ? "0" + (remainingSeconds % (60 * 60)) % 60 : "" + (remainingSeconds % (60 * 60)) % 60);
        } else if (remainingSeconds >= 60 * 60 * 24) { // 大于等于一天
            // A day or more gives whole days and the leftover hours, unpadded, so 90000 gives
            // "1天1小时".
            time = remainingSeconds / 60 / 60 / 24 + "天" + remainingSeconds / 60 / 60 % 24 + "小时";
        }
        return time;
    }
}

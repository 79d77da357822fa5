/*
 * A LinearLayout that inflates item_index_project_new2 into itself and shows one project in it. It
 * binds its child views through ButterKnife and keeps the last project given, so a click opens
 * ProjectDetailActivity for that project's pid. setProject fills the rate, the progress, the
 * period in days and the remaining amount. It then uses the status to choose between the live
 * progress views and a status icon, with grey or dark and orange text. setMain shows either the
 * invest view or the percent block.
 */
package com.vellavik.jr.financial.app.invest;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellavik.jr.financial.R;
import com.vellavik.jr.financial.model.Project;
import com.vellavik.jr.financial.util.NumberFormatter;
import com.vellavik.jr.financial.util.SpanUtils;
import com.vellavik.jr.financial.view.MyProgressView;

/**
 * 投资列表项
 */

public class ProjectVHNew extends LinearLayout {


    @BindView(R.id.tv_year_irr)
    TextView tvYearIrr;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_left_money)
    TextView tvLeftMoney;
    @BindView(R.id.tv_invest)
    TextView tvInvest;
    @BindView(R.id.progress_view)
    MyProgressView progressView;
    @BindView(R.id.iv_status)
    ImageView ivStatus;
    @BindView(R.id.cl_percent)
    ConstraintLayout clPercent;

    private int grayColor;
    private int darkColor;
    private int orangeColor;

    /**
     * This is set only by setMain; the rest of the shown code never reads it.
     */
    private boolean isMain = false;

    /**
     * This is null until setProject is called, and clicks do nothing while it is null.
     */
    private Project project;

    /**
     * The other two constructors lead here, so every way of creating the view runs init once.
     */
    public ProjectVHNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ProjectVHNew(Context context) {
        this(context, null);
    }

    public ProjectVHNew(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void init() {
        // The layout is inflated with this view as its root, so the bound views are its children.
        LayoutInflater.from(getContext()).inflate(R.layout.item_index_project_new2, this);
        ButterKnife.bind(this);

        grayColor = ContextCompat.getColor(getContext(), R.color.color_999999);
        darkColor = ContextCompat.getColor(getContext(), R.color.color_333333);
        orangeColor = ContextCompat.getColor(getContext(), R.color.color_ff6633);

        // The click handler reads project when the click happens, so it always uses the most
        // recent setProject.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (project != null) {
                    getContext().startActivity(ProjectDetailActivity.createIntent(getContext(), project.getPid()));
                }
            }
        });
    }


    /**
     * True shows tvInvest and false shows clPercent; this method only ever sets views to VISIBLE.
     */
    public void setMain(boolean isMain) {
        this.isMain = isMain;
        if (this.isMain) {
            tvInvest.setVisibility(VISIBLE);
        } else {
            clPercent.setVisibility(VISIBLE);
        }
    }


    public void setProject(Project project) {
        this.project = project;


        String yearIrr = NumberFormatter.formatDown(project.getBaseIrr() * 100, 2);
        // As in ProjectVH, an added rate of 0.0001 or less is left out of the text.
        if (project.getAddIrr() > 0.0001) {
            String addIrr = "%＋" + NumberFormatter.formatDown(project.getAddIrr() * 100, 2) + "%";
            tvYearIrr.setText(SpanUtils.prefixSizeSpan(yearIrr, addIrr, 22));
        } else {
            tvYearIrr.setText(SpanUtils.prefixSizeSpan(yearIrr, "%", 22));
        }

        int percent = calcPercent(project.getTotalBuyNum(), project.getTotalNum());
        progressView.setPercent(percent);
        // The period is always shown as a single number of days, with no special case for any
        // project type.
        tvDate.setText(SpanUtils.prefixSizeSpan(project.getInvestPeriod() + "", "天", 20));

        setStatus(project.getProjectStatus());

        tvLeftMoney.setText("可投" + (int) project.getRemainNum() + "元");
    }

    /**
     * This follows ProjectVH.setStatus but has no countdown view. Status 7 here shows the finish
     * icon, and only 12 and unknown statuses show the sold-out icon.
     */
    private void setStatus(int status) {
        switch (status) {
            case 4://预热
                ivStatus.setVisibility(View.GONE);
                progressView.setVisibility(View.VISIBLE);
                tvLeftMoney.setVisibility(View.VISIBLE);
                setTextColor(false);
                break;
            case 6://热投
                ivStatus.setVisibility(View.GONE);
                progressView.setVisibility(View.VISIBLE);
                tvLeftMoney.setVisibility(View.VISIBLE);
                setTextColor(false);
                break;
            case 7:
            case 8://完成
            case 11://完成
                ivStatus.setImageResource(R.drawable.icon_status_finish);
                resetStatusViews();
                setTextColor(true);
                break;
            case 16://即息
                ivStatus.setImageResource(R.drawable.icon_status_jixi);
                resetStatusViews();
                setTextColor(true);
                break;
            case 17://结息
                ivStatus.setImageResource(R.drawable.icon_status_jiexi_ing);
                resetStatusViews();
                setTextColor(true);
                break;
            case 13://结息
                ivStatus.setImageResource(R.drawable.icon_status_jiexi);
                resetStatusViews();
                setTextColor(true);
                break;
            case 20://放款
                ivStatus.setImageResource(R.drawable.icon_status_fang);
                resetStatusViews();
                setTextColor(true);
                break;
            case 18://回款
                ivStatus.setImageResource(R.drawable.icon_status_huikuan);
                resetStatusViews();
                setTextColor(true);
                break;
            case 12://售罄
                ivStatus.setImageResource(R.drawable.icon_status_shouqin);
                resetStatusViews();
                setTextColor(true);
                break;
            case 10://机会来啦
                ivStatus.setImageResource(R.drawable.icon_status_chance);
                resetStatusViews();
                setTextColor(false);
                break;
            case 15://满标
                ivStatus.setImageResource(R.drawable.icon_status_manbiao);
                resetStatusViews();
                setTextColor(true);
                break;
            default:
                ivStatus.setImageResource(R.drawable.icon_status_shouqin);
                resetStatusViews();
                setTextColor(true);
                break;
        }
    }

    /**
     * Unlike ProjectVH, this only switches the progress bar, the icon and the remaining amount.
     */
    private void resetStatusViews() {
        progressView.setVisibility(View.GONE);
        ivStatus.setVisibility(View.VISIBLE);
        tvLeftMoney.setVisibility(View.GONE);
    }


    private int calcPercent(double invest, double total) {
        // The value is cut toward zero and capped at 100, so 1999 of 2000 gives 99.
        int percent = (int) (invest / total * 100);
        return percent <= 100 ? percent : 100;
    }


    /**
     * Only the date and rate text change colour. In the non-grey case the date is dark and the
     * rate is orange.
     */
    private void setTextColor(boolean isGray) {
        if (isGray) {
            tvDate.setTextColor(grayColor);
            tvYearIrr.setTextColor(grayColor);
        } else {
            tvDate.setTextColor(darkColor);
            tvYearIrr.setTextColor(orangeColor);
        }
    }

}

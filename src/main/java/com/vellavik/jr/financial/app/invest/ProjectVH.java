/*
 * Inflates the item_index_project layout and fills its ButterKnife-bound views from a Project. The
 * filled views are the interest rate text, a purchase-progress bar, an optional tag, the period, a
 * status icon or live views with matching colours, the remaining amount and a presale countdown.
 * The project status decides which of these views are shown. It also decides whether the text is
 * grey or dark and orange. The holder listens to its own countdown view, so the countdown hides
 * itself when it ends.
 */
package com.vellavik.jr.financial.app.invest;

import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellavik.jr.financial.R;
import com.vellavik.jr.financial.model.Project;
import com.vellavik.jr.financial.util.NumberFormatter;
import com.vellavik.jr.financial.util.SpanUtils;
import com.vellavik.jr.financial.view.DetailItemCountDownTextView;
import com.vellavik.jr.financial.view.MyProgressView;

public class ProjectVH implements DetailItemCountDownTextView.EndListener {


    private View itemView;

    @BindView(R.id.tv_add_tag)
    TextView tvAddTag;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_tag)
    TextView tvTag;
    @BindView(R.id.layout_tag)
    LinearLayout layoutTag;
    @BindView(R.id.tv_down)
    DetailItemCountDownTextView tvDown;
    @BindView(R.id.tv_year_irr)
    TextView tvYearIrr;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_left_money)
    TextView tvLeftMoney;
    @BindView(R.id.iv_status)
    ImageView ivStatus;
    @BindView(R.id.progress_view)
    MyProgressView progressView;
    @BindView(R.id.layout_add_tag)
    LinearLayout layout_add_tag;
    @BindView(R.id.year_irr)
    TextView year_irr;
    @BindView(R.id.invest_limit)
    TextView invest_limit;


    private int grayColor;
    private int darkColor;
    private int orangeColor;

    public ProjectVH(ViewGroup parent) {
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_index_project, parent, false);
        ButterKnife.bind(this, itemView);

        // The three colours are resolved once here and reused on every bind.
        grayColor = ContextCompat.getColor(itemView.getContext(), R.color.color_999999);
        darkColor = ContextCompat.getColor(itemView.getContext(), R.color.color_333333);
        orangeColor = ContextCompat.getColor(itemView.getContext(), R.color.color_ff6633);
    }

    public View getView() {
        return itemView;
    }

    public void bindProject(Project project) {

        tvName.setText(project.getProjectName());
        // Rates are stored as fractions and multiplied by 100 before formatting, so 0.085 is
        // formatted from 8.5 with two decimals.
        String baseRate = NumberFormatter.formatDown(project.getBaseIrr() * 100, 2);
        // An added rate of 0.0001 or less counts as none, so the extra tag is hidden and only "%"
        // follows the base rate.
        if (project.getAddIrr() > 0.0001) {
            tvYearIrr.setText(SpanUtils.prefixSizeSpan(baseRate, "%＋" + NumberFormatter.formatDown(project.getAddIrr() * 100, 2) + "%", 22));
            tvAddTag.setVisibility(View.VISIBLE);
        } else {
            tvYearIrr.setText(SpanUtils.prefixSizeSpan(baseRate, "%", 22));
            tvAddTag.setVisibility(View.GONE);
        }


        // The progress is the share bought out of the total, in whole percent and capped at 100.
        int percent = calcPercent(project.getTotalBuyNum(), project.getTotalNum());
        progressView.setPercent(percent);

        updateTag(project);

        // Type 15 shows the period as a range. For example, a period of 30 gives "30" followed by
        // "~32天".
        if (project.getProjectType() == 15) {
            tvDate.setText(SpanUtils.prefixSizeSpan(project.getInvestPeriod() + "", "~" + (project.getInvestPeriod() + 2) + "天", 20));
        } else {
            tvDate.setText(SpanUtils.prefixSizeSpan(project.getInvestPeriod() + "", "天", 20));
        }

        setStatus(project.getProjectStatus());

        // The remaining amount is cut to a whole number, so 1999.9 is shown as 可投1999元.
        tvLeftMoney.setText("可投" + (int) project.getRemainNum() + "元");

        // The listener is set before start, so a countdown that ends at once still hides the view.
        tvDown.setEndListener(this);
        tvDown.start(project.getYureEndTime());

    }


    /**
     * The tag shows when pjProject is 2 or the type is 15. If both hold, the pjProject text wins.
     */
    private void updateTag(Project project) {
        if (project.getPjProject() != 2 && project.getProjectType() != 15) {
            layoutTag.setVisibility(View.GONE);
        } else {
            layoutTag.setVisibility(View.VISIBLE);
            if (project.getPjProject() == 2) {
                tvTag.setText("本金可消费");
            } else {
                tvTag.setText("即买即起息");
            }
        }
    }


    /**
     * Only statuses 4 and 6 keep the progress bar and remaining amount, and only 4 also shows the
     * countdown. Every other status, including unknown ones, shows an icon in their place. Status
     * 10 keeps the dark and orange colours; all other icon statuses turn the text grey. Unknown
     * statuses use the same icon as 7 and 12.
     */
    private void setStatus(int status) {
        switch (status) {
            case 4://预热
                ivStatus.setVisibility(View.GONE);
                progressView.setVisibility(View.VISIBLE);
                tvDown.setVisibility(View.VISIBLE);
                tvLeftMoney.setVisibility(View.VISIBLE);

                setTextColors(false);

                break;
            case 6://热投
                ivStatus.setVisibility(View.GONE);
                progressView.setVisibility(View.VISIBLE);
                tvDown.setVisibility(View.GONE);
                tvLeftMoney.setVisibility(View.VISIBLE);

                setTextColors(false);

                break;
            case 8://完成
            case 11://完成
                ivStatus.setImageResource(R.drawable.icon_status_finish);
                resetStatusViews();

                setTextColors(true);

                break;
            case 16://即息
                ivStatus.setImageResource(R.drawable.icon_status_jixi);
                resetStatusViews();

                setTextColors(true);

                break;
            case 17://结息
                ivStatus.setImageResource(R.drawable.icon_status_jiexi_ing);
                resetStatusViews();

                setTextColors(true);

                break;
            case 13://结息
                ivStatus.setImageResource(R.drawable.icon_status_jiexi);
                resetStatusViews();

                setTextColors(true);

                break;
            case 20://放款
                ivStatus.setImageResource(R.drawable.icon_status_fang);
                resetStatusViews();

                setTextColors(true);

                break;
            case 18://回款
                ivStatus.setImageResource(R.drawable.icon_status_huikuan);
                resetStatusViews();

                setTextColors(true);

                break;
            case 12://售罄
            case 7://售罄
                ivStatus.setImageResource(R.drawable.icon_status_shouqin);
                resetStatusViews();

                setTextColors(true);

                break;
            case 10://机会来啦
                ivStatus.setImageResource(R.drawable.icon_status_chance);
                resetStatusViews();

                setTextColors(false);

                break;
            case 15://满标
                ivStatus.setImageResource(R.drawable.icon_status_manbiao);
                resetStatusViews();

                setTextColors(true);

                break;
            default:
                ivStatus.setImageResource(R.drawable.icon_status_shouqin);
                resetStatusViews();

                setTextColors(true);

                break;
        }
    }

    /**
     * This hides the live progress views and shows the status icon; it is used by every status
     * except 4 and 6.
     */
    private void resetStatusViews() {
        progressView.setVisibility(View.GONE);
        ivStatus.setVisibility(View.VISIBLE);
        tvDown.setVisibility(View.GONE);
        tvLeftMoney.setVisibility(View.GONE);
    }


    /**
     * Worked cases: 2500 of 10000 gives 25, and 10500 of 10000 gives 105, capped to 100. A total
     * of 0 gives Infinity, which the int cast turns into 100, or NaN when nothing was bought,
     * which it turns into 0.
     */
    private int calcPercent(double invest, double total) {
        int percent = (int) (invest / total * 100);
        return percent <= 100 ? percent : 100;
    }


    private void setTextColors(boolean isGray) {
        if (isGray) {
            tvName.setTextColor(grayColor);
            tvDate.setTextColor(grayColor);
            tvTag.setTextColor(grayColor);
            tvYearIrr.setTextColor(grayColor);

            // The extra-rate tag changes its background instead of its text colour.
            tvAddTag.setBackgroundResource(R.drawable.shape_item_jiaxi_gray);
        } else {
            tvName.setTextColor(darkColor);
            tvDate.setTextColor(darkColor);
            tvTag.setTextColor(orangeColor);
            tvYearIrr.setTextColor(orangeColor);

            tvAddTag.setBackgroundResource(R.drawable.shape_item_jiaxi);
        }
    }


    @Override
    public void onEnd() {
        tvDown.setVisibility(View.GONE);
    }


}

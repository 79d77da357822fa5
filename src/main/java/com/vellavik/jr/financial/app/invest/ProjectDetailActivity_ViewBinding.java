/*
 * Connects ProjectDetailActivity's annotated fields and its click handler to the inflated views.
 * ButterKnife.bind(activity) constructs this class. The constructor finds each id in source, casts
 * it to the field's type and assigns the activity's field. For each clickable id it installs a
 * listener that forwards to onViewClicked, and it keeps that view here so unbind can detach the
 * listener. unbind nulls the activity's fields and these listeners, and may run only once.
 */
package com.vellavik.jr.financial.app.invest;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellavik.jr.financial.R;
import com.vellavik.jr.financial.view.CommonLine;
import com.vellavik.jr.financial.view.MyProgressDetailView;
import com.vellavik.jr.financial.view.TitleBar;
import com.zhy.view.flowlayout.TagFlowLayout;

public class ProjectDetailActivity_ViewBinding implements Unbinder {
    /**
     * Kept until unbind, which uses null here to detect a second call.
     */
    private ProjectDetailActivity target;

    /**
     * One reference per view given a listener, including the calculator icon, which has no field
     * in the activity.
     */
    private View moneyConsumeView;
    private View projectDetailView;
    private View projectWindView;
    private View projectFlowView;
    private View projectInvestView;
    private View tagView;
    private View investButtonView;
    private View calculatorView;

    public ProjectDetailActivity_ViewBinding(final ProjectDetailActivity target, View source) {
        this.target = target;

        // Reused for each clickable view: it is found once, cast into the activity field, then
        // given its listener.
        View view;
        // findRequiredViewAsType throws when the id is absent from the layout or the view has
        // another type; the quoted text names the field in that error.
        target.progress_view = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'progress_view'", MyProgressDetailView.class);
        target.ll_container = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'll_container'", LinearLayout.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.tvYearIrr = Utils.findRequiredViewAsType(source, R.id.tv_year_irr, "field 'tvYearIrr'", TextView.class);
        target.tvInvestLimit = Utils.findRequiredViewAsType(source, R.id.tv_invest_limit, "field 'tvInvestLimit'", TextView.class);
        target.tvRefundWays = Utils.findRequiredViewAsType(source, R.id.tv_refund_ways, "field 'tvRefundWays'", TextView.class);
        target.tvLeftInvest = Utils.findRequiredViewAsType(source, R.id.tv_left_invest, "field 'tvLeftInvest'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cl_money_consume, "field 'clMoneyConsume' and method 'onViewClicked'");
        target.clMoneyConsume = Utils.castView(view, R.id.cl_money_consume, "field 'clMoneyConsume'", CommonLine.class);
        moneyConsumeView = view;
        // The debouncing listener drops further taps on debounced views until the main thread has
        // moved past the current one, so a quick double tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.idFlowlayout = Utils.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'idFlowlayout'", TagFlowLayout.class);
        target.llMoneyConsume = Utils.findRequiredViewAsType(source, R.id.ll_money_consume, "field 'llMoneyConsume'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.cl_project_detail, "field 'clProjectDetail' and method 'onViewClicked'");
        target.clProjectDetail = Utils.castView(view, R.id.cl_project_detail, "field 'clProjectDetail'", CommonLine.class);
        projectDetailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_project_wind, "field 'clProjectWind' and method 'onViewClicked'");
        target.clProjectWind = Utils.castView(view, R.id.cl_project_wind, "field 'clProjectWind'", CommonLine.class);
        projectWindView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_project_flow, "field 'clProjectFlow' and method 'onViewClicked'");
        target.clProjectFlow = Utils.castView(view, R.id.cl_project_flow, "field 'clProjectFlow'", CommonLine.class);
        projectFlowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_project_invest, "field 'clProjectInvest' and method 'onViewClicked'");
        target.clProjectInvest = Utils.castView(view, R.id.cl_project_invest, "field 'clProjectInvest'", CommonLine.class);
        projectInvestView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // A plain View field, so no cast is needed.
        target.view_left_bg = Utils.findRequiredView(source, R.id.view_left_bg, "field 'view_left_bg'");
        view = Utils.findRequiredView(source, R.id.ll_tag, "field 'll_tag' and method 'onViewClicked'");
        target.ll_tag = Utils.castView(view, R.id.ll_tag, "field 'll_tag'", LinearLayout.class);
        tagView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_invest, "field 'btn_invest' and method 'onViewClicked'");
        target.btn_invest = Utils.castView(view, R.id.btn_invest, "field 'btn_invest'", Button.class);
        investButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tv_buy_min = Utils.findRequiredViewAsType(source, R.id.tv_buy_min, "field 'tv_buy_min'", TextView.class);
        // Only a listener is bound here; the description names just the method because the
        // activity has no field for this view.
        view = Utils.findRequiredView(source, R.id.iv_calculator, "method 'onViewClicked'");
        calculatorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        ProjectDetailActivity target = this.target;
        // A second unbind fails at once instead of clearing bindings that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progress_view = null;
        target.ll_container = null;
        target.titleBar = null;
        target.tvYearIrr = null;
        target.tvInvestLimit = null;
        target.tvRefundWays = null;
        target.tvLeftInvest = null;
        target.clMoneyConsume = null;
        target.idFlowlayout = null;
        target.llMoneyConsume = null;
        target.clProjectDetail = null;
        target.clProjectWind = null;
        target.clProjectFlow = null;
        target.clProjectInvest = null;
        target.view_left_bg = null;
        target.ll_tag = null;
        target.btn_invest = null;
        target.tv_buy_min = null;

        // Detaching the listeners stops these views from holding the activity through the
        // forwarding listeners.
        moneyConsumeView.setOnClickListener(null);
        moneyConsumeView = null;
        projectDetailView.setOnClickListener(null);
        projectDetailView = null;
        projectWindView.setOnClickListener(null);
        projectWindView = null;
        projectFlowView.setOnClickListener(null);
        projectFlowView = null;
        projectInvestView.setOnClickListener(null);
        projectInvestView = null;
        tagView.setOnClickListener(null);
        tagView = null;
        investButtonView.setOnClickListener(null);
        investButtonView = null;
        calculatorView.setOnClickListener(null);
        calculatorView = null;
    }
}

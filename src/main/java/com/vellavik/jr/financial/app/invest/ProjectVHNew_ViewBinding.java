/*
 * Fills the seven bound view fields of a ProjectVHNew from a source view and can clear them again.
 * The binder keeps the target until unbind, which nulls every field and then refuses a second
 * call.
 */
package com.vellavik.jr.financial.app.invest;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vellavik.jr.financial.R;
import com.vellavik.jr.financial.view.MyProgressView;

public class ProjectVHNew_ViewBinding implements Unbinder {
    private ProjectVHNew target;

    public ProjectVHNew_ViewBinding(ProjectVHNew target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing or the view has the wrong type; the message
        // names the field.
        target.tvYearIrr = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_year_irr, "field 'tvYearIrr'", TextView.class);
        target.tvDate = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.tvLeftMoney = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_left_money, "field 'tvLeftMoney'", TextView.class);
        target.tvInvest = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_invest, "field 'tvInvest'", TextView.class);
        target.progressView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'progressView'", MyProgressView.class);
        target.ivStatus = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
        target.clPercent = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.cl_percent, "field 'clPercent'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        ProjectVHNew target = this.target;
        // The target is cleared before the fields, so a second unbind call throws instead of
        // running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvYearIrr = null;
        target.tvDate = null;
        target.tvLeftMoney = null;
        target.tvInvest = null;
        target.progressView = null;
        target.ivStatus = null;
        target.clPercent = null;
    }
}

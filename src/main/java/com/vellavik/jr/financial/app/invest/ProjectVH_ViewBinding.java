/*
 * Fills the thirteen bound view fields of a ProjectVH from its inflated item view, by id and
 * expected type. The binder holds the target so that unbind can null the same thirteen fields.
 * After the first unbind, the target is gone and any further unbind call throws.
 */
package com.vellavik.jr.financial.app.invest;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vellavik.jr.financial.R;
import com.vellavik.jr.financial.view.DetailItemCountDownTextView;
import com.vellavik.jr.financial.view.MyProgressView;

public class ProjectVH_ViewBinding implements Unbinder {
    private ProjectVH target;

    /**
     * Every field gets a value before bindProject can use it, so each lookup must succeed for the
     * holder to work.
     */
    public ProjectVH_ViewBinding(ProjectVH target, View source) {
        this.target = target;

        // A missing id or a view of another type makes findRequiredViewAsType throw, and the
        // message names the field.
        target.tvAddTag = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_add_tag, "field 'tvAddTag'", TextView.class);
        target.tvName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvTag = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
        target.layoutTag = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.layout_tag, "field 'layoutTag'", LinearLayout.class);
        // tvDown must be a DetailItemCountDownTextView, because ProjectVH sets its end listener
        // and starts its countdown.
        target.tvDown = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_down, "field 'tvDown'", DetailItemCountDownTextView.class);
        target.tvYearIrr = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_year_irr, "field 'tvYearIrr'", TextView.class);
        target.tvDate = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.tvLeftMoney = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_left_money, "field 'tvLeftMoney'", TextView.class);
        target.ivStatus = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
        target.progressView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'progressView'", MyProgressView.class);
        target.layout_add_tag = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.layout_add_tag, "field 'layout_add_tag'", LinearLayout.class);
        target.year_irr = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.year_irr, "field 'year_irr'", TextView.class);
        target.invest_limit = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.invest_limit, "field 'invest_limit'", TextView.class);
    }

    @Override
    public void unbind() {
        ProjectVH target = this.target;
        // The saved target is checked and then cleared, so unbind works only once per binder.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the holder's references to the item's views.
        target.tvAddTag = null;
        target.tvName = null;
        target.tvTag = null;
        target.layoutTag = null;
        target.tvDown = null;
        target.tvYearIrr = null;
        target.tvDate = null;
        target.tvLeftMoney = null;
        target.ivStatus = null;
        target.progressView = null;
        target.layout_add_tag = null;
        target.year_irr = null;
        target.invest_limit = null;
    }
}

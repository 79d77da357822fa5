/*
 * Attaches DateBottomSheetDialog's two wheel fields to their views. The cancel and ok buttons both
 * get listeners that forward to the dialog's single onClick, which switches on the view id. unbind
 * clears the fields and removes those listeners.
 */
package com.vellavik.jr.financial.app.mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aigestudio.wheelpicker.widgets.WheelMonthPicker;
import com.aigestudio.wheelpicker.widgets.WheelYearPicker;
import com.vellavik.jr.financial.R;

public class DateBottomSheetDialog_ViewBinding implements Unbinder {
    private DateBottomSheetDialog target;

    /**
     * The buttons are kept here so unbind can detach the listeners it installed.
     */
    private View cancelView;
    private View okView;

    public DateBottomSheetDialog_ViewBinding(final DateBottomSheetDialog target, View source) {
        this.target = target;

        target.mWheelYear = Utils.findRequiredViewAsType(source, R.id.wheel_year, "field 'mWheelYear'", WheelYearPicker.class);
        target.mWheelMonth = Utils.findRequiredViewAsType(source, R.id.wheel_month, "field 'mWheelMonth'", WheelMonthPicker.class);

        View view;
        view = Utils.findRequiredView(source, R.id.cancel, "method 'onClick'");
        cancelView = view;
        // DebouncingOnClickListener drops clicks that follow too quickly, so a double tap on a
        // button runs onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.ok, "method 'onClick'");
        okView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

    }

    @Override
    public void unbind() {
        DateBottomSheetDialog target = this.target;
        // A second unbind throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWheelYear = null;
        target.mWheelMonth = null;

        // Removing the listeners stops later clicks from calling onClick on a dialog whose wheel
        // fields are now null.
        cancelView.setOnClickListener(null);
        cancelView = null;
        okView.setOnClickListener(null);
        okView = null;

    }
}

/*
 * Bottom-sheet picker for a year and a month. The constructor inflates the layout, binds both
 * wheels, limits years to 2007–2027 and sets the content, so the setters work on a constructed
 * dialog. Callers chain setSelectedDate and setListener. Pressing OK reports the choice and closes
 * the sheet.
 */
package com.vellavik.jr.financial.app.mine;

import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aigestudio.wheelpicker.widgets.WheelMonthPicker;
import com.aigestudio.wheelpicker.widgets.WheelYearPicker;
import com.vellavik.jr.financial.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;

/**
 * 选择时间 弹窗
 */

public class DateBottomSheetDialog extends BottomSheetDialog {

    @BindView(R.id.wheel_year)
    WheelYearPicker mWheelYear;
    @BindView(R.id.wheel_month)
    WheelMonthPicker mWheelMonth;


    OnDateSelectedListener listener;

    public DateBottomSheetDialog(Context context) {
        this(context, 0);
    }

    public DateBottomSheetDialog(Context context, int theme) {
        super(context, theme);
        View v = getLayoutInflater().inflate(R.layout.dialog_bottom_date, null);
        ButterKnife.bind(this, v);

        // Limits the year wheel to 2007 through 2027.
        mWheelYear.setYearFrame(2007, 2027);

        setContentView(v);
    }


    public DateBottomSheetDialog setListener(OnDateSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnDateSelectedListener {
        void onDateSelected(int year, int month);
    }

    @OnClick({R.id.cancel, R.id.ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.ok:
                // With no listener set, OK does nothing and the sheet stays open.
                if (listener != null) {
                    // The month wheel counts 1–12, while the listener receives a zero-based month.
                    // March is 3 on the wheel and is reported as 2.
                    listener.onDateSelected(mWheelYear.getCurrentYear(), mWheelMonth.getCurrentMonth() - 1);
                    dismiss();
                }
                break;
        }
    }


    /**
     * Needs a non-null date. CalendarDay's month is zero-based, so 2 (March) selects wheel month
     * 3, the reverse of the conversion in onClick.
     */
    public DateBottomSheetDialog setSelectedDate(CalendarDay date) {
        mWheelYear.setSelectedYear(date.getYear());
        mWheelMonth.setSelectedMonth(date.getMonth() + 1);
        return this;
    }
}

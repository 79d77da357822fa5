package com.aigestudio.wheelpicker.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * Stand-in for WheelPicker's WheelMonthPicker (not served): a wheel of the months 1 to 12, built
 * on NumberPicker.
 */
public class WheelMonthPicker extends NumberPicker {

    public WheelMonthPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMinValue(1);
        setMaxValue(12);
        setValue(Calendar.getInstance().get(Calendar.MONTH) + 1);
    }

    public void setSelectedMonth(int month) {
        setValue(month);
    }

    public int getCurrentMonth() {
        return getValue();
    }
}

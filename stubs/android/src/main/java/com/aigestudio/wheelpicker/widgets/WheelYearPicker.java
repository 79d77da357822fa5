package com.aigestudio.wheelpicker.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * Stand-in for WheelPicker's WheelYearPicker (not served): a wheel of the years in a range,
 * built on NumberPicker.
 */
public class WheelYearPicker extends NumberPicker {

    public WheelYearPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        int year = Calendar.getInstance().get(Calendar.YEAR);
        setYearFrame(year - 100, year + 100);
        setValue(year);
        setWrapSelectorWheel(false);
    }

    public void setYearFrame(int start, int end) {
        setMinValue(start);
        setMaxValue(end);
    }

    public void setSelectedYear(int year) {
        setValue(year);
    }

    public int getCurrentYear() {
        return getValue();
    }
}

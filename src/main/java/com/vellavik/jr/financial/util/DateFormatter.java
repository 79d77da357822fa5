/*
 * Formats a date as year-month-day, building a new SimpleDateFormat on each call because that
 * class keeps mutable state between uses.
 */
package com.vellavik.jr.financial.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatter {

    /** yyyy-MM-dd, or "" for no date. */
    public static String format(Date date) {
        return date == null ? "" : new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }
}

/*
 * Formats doubles as text in three ways: cut down to a number of digits, cut to a fixed scale, or
 * rounded to two decimals for money.
 */
package com.vellavik.jr.financial.util;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.Locale;

public class NumberFormatter {
  /** 零头减去 */
  public static String formatDown(double d, int digits) {
    // Uses the default locale, so grouping separators may appear. A whole result gets ".0" added,
    // so 5 with 2 digits gives "5.0".
    NumberFormat nf = NumberFormat.getNumberInstance();
    nf.setRoundingMode(RoundingMode.DOWN);
    nf.setMaximumFractionDigits(digits);
    // Cut at the 15 significant digits a double holds: 8.8 computed as 8.799999999999999 keeps 8.8.
    String str = nf.format(new BigDecimal(d).round(new MathContext(15)));
    if (!str.contains(".")) {
      str += ".0";
    }
    return str;
  }

  public static String formatScale(double n, int digits) {
    BigDecimal money = BigDecimal.valueOf(n);
    // BigDecimal.valueOf goes through Double.toString. With 2 digits, 1.999 gives "1.99" and 1.5
    // gives "1.50".
    BigDecimal bigDecimal = money.setScale(digits, BigDecimal.ROUND_DOWN);
    return bigDecimal.toString();
  }

  public static String formatMoney(double n) {
    // Locale.CHINA fixes "." as the decimal separator, so 1.5 gives "1.50".
    return String.format(Locale.CHINA, "%.2f", n);
  }
}

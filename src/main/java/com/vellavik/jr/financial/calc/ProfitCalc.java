/*
 * Turns a principal string, a yearly rate and a number of days into formatted profit text, and
 * gives a whole-hundreds bonus for a term. Each profit method parses the principal and divides
 * principal × rate by 365 to get one day's profit. It formats that figure to two decimals and
 * parses it back, multiplies it by the days and formats the total as money. The variants differ
 * only in what they return on failure ("--" or "") and in whether an amount is added to the total
 * or to the principal. All methods are static and share no state.
 */
package com.vellavik.jr.financial.calc;

import android.util.Log;

import com.vellavik.jr.financial.util.NumberFormatter;
import com.vellavik.jr.financial.util.StringUtils;

/**
 * 计算专用
 */
public class ProfitCalc {


    /**
     * 计算收益
     *
     * @param capitalStr   本金
     * @param dailyProfit  6/100
     * @param investPeriod 投资周期
     */
    public static String calcProfitOrDash(String capitalStr, double dailyProfit, int investPeriod) {
        // "--" is returned at once for blank input, and it is kept when parsing or formatting
        // throws, because the catch only logs.
        String profit = "--";
        if (StringUtils.isBlank(capitalStr)) {
            return profit;
        }
        try {
            double totalCapital = Double.parseDouble(capitalStr);
            double oneDayProfit = totalCapital * dailyProfit / 365;
            // The daily figure is cut to two decimals before it is multiplied, so the total is
            // per-day cents times days. For example, 10000 at 0.06 gives 1.6438 per day, which
            // becomes 1.64, and 30 days give 49.2 rather than 49.32.
            oneDayProfit = Double.parseDouble(NumberFormatter.formatScale(oneDayProfit, 2));
            double allProfit = oneDayProfit * investPeriod;
            profit = NumberFormatter.formatMoney(allProfit);
        } catch (Exception e) {
            Log.e("==========", e.toString());
        }
        return profit;
    }

    public static String calcProfit(String capitalStr, double dailyProfit, int investPeriod) {
        // On failure this returns an empty string: a null, blank or non-numeric principal makes
        // parseDouble throw, and the catch drops the error.
        String profit = "";
        try {
            double totalCapital = Double.parseDouble(capitalStr);
            double oneDayProfit = totalCapital * dailyProfit / 365;
            oneDayProfit = Double.parseDouble(NumberFormatter.formatScale(oneDayProfit, 2));
            double allProfit = oneDayProfit * investPeriod;
            profit = NumberFormatter.formatMoney(allProfit);
        } catch (Exception e) {
        }
        return profit;
    }

    public static String calcProfitWithExtra(String capitalStr, double dailyProfit, int investPeriod, double extra) {
        String profit = "";
        try {
            double totalCapital = Double.parseDouble(capitalStr);
            double oneDayProfit = totalCapital * dailyProfit / 365;
            oneDayProfit = Double.parseDouble(NumberFormatter.formatScale(oneDayProfit, 2));
            // extra is added after the daily rounding and the multiplication, so it is not scaled
            // by the period. For example, 1.64 per day over 30 days plus extra 5 gives 54.2.
            double allProfit = oneDayProfit * investPeriod + extra;
            profit = NumberFormatter.formatMoney(allProfit);
        } catch (Exception e) {
        }
        return profit;
    }

    public static String calcProfitAddingBase(String capitalStr, double dailyProfit, int investPeriod, double base) {
        String profit = "";
        try {
            // base is added to the principal before the rate is applied, so it earns profit too.
            // For example, "9000" with base 1000 gives the same result as calcProfit with "10000".
            double totalCapital = Double.parseDouble(capitalStr) + base;
            double oneDayProfit = totalCapital * dailyProfit / 365;
            oneDayProfit = Double.parseDouble(NumberFormatter.formatScale(oneDayProfit, 2));
            double allProfit = oneDayProfit * investPeriod;
            profit = NumberFormatter.formatMoney(allProfit);
        } catch (Exception e) {
        }
        return profit;
    }

    public static String calcTermBonus(String amountStr, int investPeriod) {
        if(StringUtils.isBlank(amountStr) || Double.isNaN(StringUtils.toDouble(amountStr))) {
            return "--";
        } else {
            // Every band is inclusive at both ends, and the bands touch without overlapping, so
            // each period from 8 to 360 falls in exactly one band.
            int bonusPerHundred = 0;
            // Bonus per whole 100 of amount, by period band. Periods below 8 or above 360 give 0.
            // For example, amount 1250 over 30 days gives 2 × 12 = 24. A non-numeric amount gives
            // "--", as a blank one does.
            if (investPeriod >= 8 && investPeriod <= 27) {
                bonusPerHundred = 1;
            } else if (investPeriod >= 28 && investPeriod <= 59) {
                bonusPerHundred = 2;
            } else if (investPeriod >= 60 && investPeriod <= 89) {
                bonusPerHundred = 4;
            } else if (investPeriod >= 90 && investPeriod <= 179) {
                bonusPerHundred = 6;
            } else if (investPeriod >= 180 && investPeriod <= 209) {
                bonusPerHundred = 10;
            } else if (investPeriod >= 210 && investPeriod <= 239) {
                bonusPerHundred = 12;
            } else if (investPeriod >= 240 && investPeriod <= 269) {
                bonusPerHundred = 14;
            } else if (investPeriod >= 270 && investPeriod <= 299) {
                bonusPerHundred = 15;
            } else if (investPeriod >= 300 && investPeriod <= 329) {
                bonusPerHundred = 16;
            } else if (investPeriod >= 330 && investPeriod <= 360) {
                bonusPerHundred = 18;
            }
            // 取整
            return bonusPerHundred * (int) (Double.parseDouble(amountStr) / 100) + "";
        }
    }
}

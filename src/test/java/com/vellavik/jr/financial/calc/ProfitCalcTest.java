/*
 * Checks how ProfitCalc rounds money and what it returns for bad input. Daily profit is cut to
 * whole cents before it is multiplied by the days. Blank or non-numeric capital gives "--" from
 * the OrDash and bonus methods, and "" from calcProfit. The term bonus is paid per whole hundred
 * of capital, at a rate set by the period band: 1250 holds 12 hundreds, and 24 means 2 per hundred
 * at 30 days.
 */
package com.vellavik.jr.financial.calc;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProfitCalcTest {

    @Test
    public void dailyProfitIsCutToCentsBeforeTheDays() {
        // 10000 * 0.06 / 365 = 1.6438 a day, cut to 1.64, times 30 days
        assertEquals("49.20", ProfitCalc.calcProfitOrDash("10000", 0.06, 30));
        assertEquals("49.20", ProfitCalc.calcProfit("10000", 0.06, 30));
    }

    @Test
    public void blankOrBadCapitalGivesDashOrEmpty() {
        assertEquals("--", ProfitCalc.calcProfitOrDash(" ", 0.06, 30));
        assertEquals("--", ProfitCalc.calcProfitOrDash("12a", 0.06, 30));
        // The same bad input gives an empty string here, where the OrDash variant gave "--".
        assertEquals("", ProfitCalc.calcProfit("12a", 0.06, 30));
    }

    @Test
    public void extraIsAddedOnceAndBaseEarnsToo() {
        // 49.20 plus the extra 5 gives 54.20, so the extra is added once, not once per day.
        assertEquals("54.20", ProfitCalc.calcProfitWithExtra("10000", 0.06, 30, 5));
        // 9000 of capital plus a base of 1000 earns the same 49.20 as 10000, so the base counts as
        // capital.
        assertEquals("49.20", ProfitCalc.calcProfitAddingBase("9000", 0.06, 30, 1000));
    }

    @Test
    public void termBonusByPeriodBandPerWholeHundred() {
        assertEquals("24", ProfitCalc.calcTermBonus("1250", 30));
        // 199 holds one whole hundred, and the remaining 99 earns nothing, so 18 is the rate for a
        // 360-day period.
        assertEquals("18", ProfitCalc.calcTermBonus("199", 360));
        // Periods of 7 and 361 days fall outside every band and pay 0, not "--".
        assertEquals("0", ProfitCalc.calcTermBonus("1250", 7));
        assertEquals("0", ProfitCalc.calcTermBonus("1250", 361));
        assertEquals("--", ProfitCalc.calcTermBonus("", 30));
    }
}

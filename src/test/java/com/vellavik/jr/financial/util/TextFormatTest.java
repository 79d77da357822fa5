/*
 * Pins what StringMasker and NumberFormatter return for sample inputs, including null, empty,
 * short and binary-inexact ones, with the default locale fixed first.
 */
package com.vellavik.jr.financial.util;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** StringMasker and NumberFormatter: what the screens show of phones, names and amounts. */
@RunWith(RobolectricTestRunner.class)
public class TextFormatTest {

    @Before
    public void setUp() {
        // The expected amounts use ',' for grouping and '.' for decimals.
        Locale.setDefault(Locale.US);
    }

    @Test
    public void maskPhoneHidesTheMiddleFourDigits() {
        assertEquals("138****5678", StringMasker.maskPhone("13812345678"));
        assertEquals("", StringMasker.maskPhone(null));
        // This input is too short for a phone number, so it comes back unmasked.
        assertEquals("12345", StringMasker.maskPhone("12345"));
    }

    @Test
    public void takeTailKeepsTheLastTwoOfThreeOrFourCharacters() {
        assertEquals("小明", StringMasker.takeTail("王小明"));
        assertEquals("三丰", StringMasker.takeTail("欧阳三丰"));
        assertEquals("李四", StringMasker.takeTail("李四"));
        assertEquals("", StringMasker.takeTail(""));
    }

    @Test
    public void formatDownCutsAndGroups() {
        assertEquals("1,234.56", NumberFormatter.formatDown(1234.567, 2));
        assertEquals("5.0", NumberFormatter.formatDown(5, 2));
        // In doubles 0.088 * 100 is 8.799999999999999, so cutting that value directly would give
        // 8.79, not 8.8.
        assertEquals("8.8", NumberFormatter.formatDown((0.088 + 0) * 100, 2));
        assertEquals("8.85", NumberFormatter.formatDown(8.856, 2));
    }

    @Test
    public void formatScaleCutsWithoutGroupingOrBinaryError() {
        // In doubles 0.29 * 100 is 28.999999999999996, so the expected 0.29 rules out a plain cut
        // of that product.
        assertEquals("0.29", NumberFormatter.formatScale(0.29, 2));
        assertEquals("1234.56", NumberFormatter.formatScale(1234.569, 2));
    }

    @Test
    public void formatMoneyRoundsToCents() {
        // Rounded, not cut: 3.456 gives 3.46 where a cut like formatDown's would give 3.45.
        assertEquals("3.46", NumberFormatter.formatMoney(3.456));
    }
}

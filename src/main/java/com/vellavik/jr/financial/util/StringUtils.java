/*
 * Small string checks and conversions.
 */
package com.vellavik.jr.financial.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean isPhoneNumber(String s) {
    	if(StringUtils.isBlank(s)){
    		return false;
    	}
    	// Matches eleven digits that begin with 1; blank input is already rejected above.
    	Pattern pattern = Pattern.compile("^1\\d{10}$");
    	Matcher matcher = pattern.matcher(s);
    	return matcher.matches();
    }

    /** The number the text reads, or NaN where it reads none (a lone ".", say). */
    public static double toDouble(String s) {
        try {
            // Double.parseDouble throws NullPointerException for null, and this catch does not
            // handle it.
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    public static String nullToEmpty(String s) {
        // The literal text "null" is also treated as missing.
        if (s == null || s.equals("null")) {
            s = "";
        }
        return s;
    }

	public static boolean startsWithLetter(String s) {

		if (isBlank(s)) {
			return false;
		}
		char c = s.charAt(0);
		// Only ASCII letters count, and leading spaces are not skipped, so " a" gives false.
		if (!(c >= 'a' && c <= 'z' || c >= 'A' && c <= 'Z')) {
			return false;
		} else {
			return true;
		}
	}
}

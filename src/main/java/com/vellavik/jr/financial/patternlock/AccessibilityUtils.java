/*
 * One stateless static helper that passes text on to the view's accessibility announcement.
 */
package com.vellavik.jr.financial.patternlock;

import android.view.View;

public class AccessibilityUtils {

    /** Has accessibility services (a screen reader) speak the text. */
    public static void announce(View view, CharSequence text) {
        view.announceForAccessibility(text);
    }
}

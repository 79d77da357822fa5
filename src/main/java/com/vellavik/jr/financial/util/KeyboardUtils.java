/*
 * Two static helpers: one asks for the soft keyboard when a screen opens, and the other closes it
 * for a given input.
 */
package com.vellavik.jr.financial.util;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/** Shows and hides the soft keyboard for an input. */
public class KeyboardUtils {

    /** Focuses the input and opens the keyboard for it as the screen starts. */
    public static void attachTo(EditText editText, Activity activity) {
        editText.requestFocus();
        // SOFT_INPUT_STATE_ALWAYS_VISIBLE asks for the keyboard whenever the window gains focus,
        // so call this while the screen is being set up.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    public static void hideKeyboard(EditText editText, Activity activity) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The input's window token ties the hide request to its window; flag 0 asks for no special
        // condition.
        manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}

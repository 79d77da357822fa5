/*
 * Countdown button driven by a Runnable that reposts itself: startCountdown disables the button
 * and runs the first tick, each tick shows the remaining seconds, and the last one restores the
 * original label and enables the button.
 */
package com.vellavik.jr.financial;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/** The send-code button: after a code is sent it counts down 60 seconds before it can send again. */
public class CodeButton extends AppCompatButton {

    /**
     * The text from the layout, captured at construction and put back when the count ends.
     */
    private CharSequence label;
    private int seconds;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (--seconds > 0) {
                setText(seconds + "秒后重发");
                postDelayed(this, 1000);
            } else {
                setText(label);
                setEnabled(true);
            }
        }
    };

    public CodeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        label = getText();
    }

    public void startCountdown() {
        // Drops a running count, so a restart never has two ticks posted.
        removeCallbacks(tick);
        // Starts at 61 because tick decrements first: the first label shows 60, the last shows 1,
        // and the tick that reaches 0 restores the label.
        seconds = 61;
        setEnabled(false);
        tick.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the posted ticks once the view leaves the window.
        removeCallbacks(tick);
    }
}

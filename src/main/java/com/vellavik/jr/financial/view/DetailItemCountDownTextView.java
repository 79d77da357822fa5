/*
 * Shows a per-second countdown to an end time, driven by a main-thread Handler. start turns the
 * end time into whole seconds left. At one day or more it shows a fixed label instead of counting.
 * Otherwise each message 0 formats the current value, decrements it, and either reschedules itself
 * a second later or, at zero with an EndListener set, stops and calls onEnd. stop and detaching
 * clear running and remove pending messages.
 */
package com.vellavik.jr.financial.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class DetailItemCountDownTextView
        extends AppCompatTextView {

    private long remainingSeconds;
    private EndListener endListener;
    private boolean running;

    public void setEndListener(EndListener endListener) {
        this.endListener = endListener;
    }

    public DetailItemCountDownTextView(Context context) {
        this(context, null);
    }

    public DetailItemCountDownTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DetailItemCountDownTextView(Context context,
                                       AttributeSet attrs,
                                       int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void start(long endTime) {
        // Integer division truncates toward zero. An end time 59.9 s away gives 59, and one
        // already passed by more than a second gives a negative value.
        remainingSeconds = (endTime - System.currentTimeMillis()) / 1000;
        if (remainingSeconds >= 60 * 60 * 24) {
            setText("即将开售");
        } else {
            running = true;
            // Removing queued messages before sending keeps a repeated start from adding a second
            // tick chain.
            handler.removeMessages(0);
            handler.sendEmptyMessage(0);
        }
    }

    public void stop() {
        running = false;
        handler.removeMessages(0);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }

    private String formatTime(long seconds) {
        // Negative seconds give 00:00:00. Values under one day give zero-padded HH:MM:SS, for
        // example 3725 gives 01:02:05. One day or more gives days and hours, for example 90000
        // gives 1 day 1 hour.
        return seconds < 0 ? "00:00:00"
                : seconds >= 0 && seconds < 60*60*24 ?
                (seconds / 3600 < 10 ? "0" + seconds / 3600 : (seconds / 3600) + "") + ":" +
                        ((seconds % 3600) / 60 < 10  ? "0" + (seconds %3600)/ 60 : ((seconds % 3600) / 60) + "") + ":" +
                        (((seconds % 3600) % 60) < 10 ? "0" + ((seconds % 3600) % 60) : ((seconds % 3600) % 60) + "") :
                seconds >= 60 * 60 * 24 ? seconds/(60*60*24) + "天" +
                (seconds%(60*60*24))/3600 + "小时" : "";
    }

    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {
                    if (running) {
                        // The post-decrement formats the current value. The tick that formats 0
                        // gets 00:00:00, and with a listener set it ends the countdown instead of
                        // updating the text.
                        String timeStr = formatTime(remainingSeconds--);
                        // Without an end listener the label stays at 00:00:00, and ticks keep
                        // rescheduling each second until stop is called.
                        if ((timeStr.equals("") || timeStr.equals("00:00:00")) && endListener != null) {
                            stop();
                            endListener.onEnd();
                        } else {
                            setText(timeStr);
                            handler.sendEmptyMessageDelayed(0, 1000);
                        }
                    }
                    break;
                }
            }
        }
    };

    public interface EndListener {
        void onEnd();
    }
}

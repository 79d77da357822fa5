/*
 * Counts down from 3 once per second, then notifies a FinishListener. start resets the count and
 * posts tickRunnable, which shows the count, decrements it and reposts itself on the view's
 * handler. stop and detaching remove any pending tick.
 */
package com.vellavik.jr.financial.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class CountDownTextView extends AppCompatTextView {


    private FinishListener listener;

    public void setOnFinishCallBack(FinishListener listener) {
        this.listener = listener;
    }

    public interface FinishListener {
        void onFinish();
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("跳过3秒");
    }

    /* 倒计时脚标 */
    private int countdown = 3;

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }

    Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            // The count is shown before it is decremented, so the labels read 3, 2, 1, 0, one
            // second apart. The tick that shows 0 drops the count to -1 and calls onFinish at
            // once, about 3 s after start.
            setText("跳过" + countdown + "秒");
            countdown--;
            if (countdown < 0) {
                if (listener != null) {
                    listener.onFinish();
                }
            } else {
                if (getHandler() != null && this != null) {
                    getHandler().postDelayed(this, 1000);
                } else {
                    if (listener != null) {
                        listener.onFinish();
                    }
                }
            }
        }
    };

    /**
     * 启动
     */
    public void start() {
        countdown = 3;
        // Removing any pending tick first keeps a restart from running two chains at once.
        removeCallbacks(tickRunnable);
        post(tickRunnable);
    }

    /**
     * 停止
     */
    public void stop() {
        if (getHandler() != null) {
            getHandler().removeCallbacks(tickRunnable);
        }
    }
}

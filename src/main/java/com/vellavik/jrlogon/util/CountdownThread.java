/*
 * Ticks a Handler from its own thread, sending message 10001 after each one-second sleep while
 * running. It sends a single 10002 once the volatile flag is cleared from another thread.
 */
package com.vellavik.jrlogon.util;

import android.os.Handler;

public class CountdownThread extends Thread {

    private Handler handler;

    private volatile boolean running = true;

    public CountdownThread(Handler handler) {

        this.handler = handler;
    }

    public void setRunning(boolean running) {

        this.running = running;
    }

    @Override
    public void run() {
        // Clearing the flag mid-sleep still lets that sleep finish and send one more 10001 before
        // 10002. An interrupt alone is caught, and the loop goes on.
        while (running) {
            try {
                sleep(1000);
                handler.sendEmptyMessage(10001);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        handler.sendEmptyMessage(10002);
    }
}

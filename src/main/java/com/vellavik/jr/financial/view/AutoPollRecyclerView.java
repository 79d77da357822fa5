/*
 * Moves the list sideways on its own. A posted PollTask scrolls by scrollStep pixels every
 * TIME_INTERVAL ms and reposts itself while polling and autoPollEnabled are both set. A scroll
 * listener sets scrollStep to -1 when the last item is fully shown and to 1 when the first is, so
 * the list bounces between its two ends. A touch down pauses the loop, and lifting, cancelling or
 * an outside touch restarts it. Detaching from the window stops it.
 */
package com.vellavik.jr.financial.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.lang.ref.WeakReference;

public class AutoPollRecyclerView extends RecyclerView {

    private final static int TIME_INTERVAL = 10; // 自动滚动间隔毫秒
    /**
     * Starts at 5 px per tick. The scroll listener replaces it with -1 or 1 once either end of the
     * list comes fully into view.
     */
    private int scrollStep = 5;// Modify this value to change the scroll speed.
    private boolean pendingScroll = false;

    public AutoPollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, final int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, final int dx, final int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast assumes a LinearLayoutManager, so any other layout manager throws
                // ClassCastException here.
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView
                        .getLayoutManager();

                int lastCompletelyVisibleItemPosition = linearLayoutManager
                        .findLastCompletelyVisibleItemPosition();
                int firstCompletelyVisibleItemPosition = linearLayoutManager
                        .findFirstCompletelyVisibleItemPosition();

                // If both ends are fully visible at once, the second check runs last, so
                // scrollStep ends at 1.
                if (lastCompletelyVisibleItemPosition == linearLayoutManager.getItemCount() - 1) {
                    // 到达末尾，反向滚动
                    scrollStep = -1;
                }

                if (firstCompletelyVisibleItemPosition == 0) {
                    // 到达开头，正向滚动
                    scrollStep = 1;
                }
            }
        });
    }

    private boolean autoPollEnabled;
    private boolean polling;
    /**
     * The task holds only a weak reference to this view, so a pending post does not keep it alive.
     * On each run it reads polling, autoPollEnabled and scrollStep straight from the view.
     */
    PollTask pollTask = new PollTask(this);

    /**
     * An active loop is stopped before posting again, so repeated calls do not leave two chains
     * scrolling at once.
     */
    public void startAutoPoll() {
        if (polling) {
            stopAutoPoll();
        }
        autoPollEnabled = true;
        polling = true;
        postDelayed(pollTask, TIME_INTERVAL);
    }

    /**
     * Clears only polling. autoPollEnabled stays set, so a later touch release restarts the loop.
     */
    public void stopAutoPoll() {
        polling = false;
        removeCallbacks(pollTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAutoPoll();
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN: {
                if (polling) {
                    stopAutoPoll();
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
            case MotionEvent.ACTION_UP: {
                if (autoPollEnabled) {
                    startAutoPoll();
                }
                break;
            }

        }
        // The event is always passed on, so normal drag scrolling still works while polling is
        // paused.
        return super.onTouchEvent(event);
    }

    static class PollTask implements Runnable {

        private final WeakReference<AutoPollRecyclerView> viewRef;

        public PollTask(AutoPollRecyclerView view) {
            this.viewRef = new WeakReference<AutoPollRecyclerView>(view);
        }

        @Override
        public void run() {
            AutoPollRecyclerView view = viewRef.get();
            if (view == null) {
                return;
            }

            // If either flag is false, the chain ends here without reposting.
            if (view.polling && view.autoPollEnabled) {
                view.scrollBy(view.scrollStep, 0);
                view.postDelayed(view.pollTask, TIME_INTERVAL);
            }

        }
    }
}

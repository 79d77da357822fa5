/*
 * Makes its inflated children act as one group of tabs with a single selection. onFinishInflate
 * gives each child a click listener bound to its index and marks the first one selected. select
 * then sets every child's selected state, records currentPosition and tells the listener.
 */
package com.vellavik.jr.financial.view.tabsIndicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/** The footer tabs: its AlphaTabView children, one selected at a time; a tap selects a tab. */
public class AlphaTabsIndicator extends LinearLayout {

    private OnTabSelectedListener listener;
    private int currentPosition;

    public AlphaTabsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only children present at inflation are wired; children added later get no click
        // listener.
        for (int i = 0; i < getChildCount(); i++) {
            final int position = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(position);
                }
            });
            // The first tab starts selected without calling the listener; currentPosition is
            // already 0 to match.
            getChildAt(i).setSelected(i == 0);
        }
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
        currentPosition = position;
        // Called even when the tapped tab was already selected.
        if (listener != null) {
            listener.onTabSelected(position);
        }
    }

    public void setOnTabChangedListner(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    public AlphaTabView getTabView(int position) {
        // The cast throws if that child is not an AlphaTabView.
        return (AlphaTabView) getChildAt(position);
    }

    public int getCurrentPosition() {
        return currentPosition;
    }
}

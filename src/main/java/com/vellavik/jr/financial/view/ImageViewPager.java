/*
 * Wraps a ViewPager and a row of indicators in an aspect-ratio frame layout. Both are bound from
 * the children in its XML once inflation finishes. It posts autoScrollTask 8 s after attaching to
 * a window and removes it on detaching.
 */
package com.vellavik.jr.financial.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellavik.jr.financial.R;

public class ImageViewPager extends FixedAspectRatioFrameLayout {

    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    private Runnable autoScrollTask;

    @BindView(R.id.radioGroup)
    LinearLayout linearLayout;

    /**
     * Binding has to wait until here, because the child views exist only once this view's XML
     * children have been inflated.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        if (isInEditMode()) {
        }
        // The pager and its indicator row are the children the layout gives this view.
        ButterKnife.bind(this);
    }

    /**
     * Replaces all four paddings of the indicator row, so left, top and right become 0.
     */
    public void setIndicatorPos(int bottomPadding) {
        linearLayout.setPadding(0, 0, 0, bottomPadding);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        postDelayed(autoScrollTask, 8000);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing the task on detach keeps it from running for a view that is no longer in a
        // window.
        removeCallbacks(autoScrollTask);
    }

    public ImageViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

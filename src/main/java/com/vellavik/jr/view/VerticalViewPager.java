/*
 * A ViewPager that pages vertically: its page transformer moves each page along Y instead of X,
 * and every touch event has X and Y swapped before the horizontal paging code sees it.
 */
package com.vellavik.jr.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 垂直ViewPager
 */
public class VerticalViewPager extends ViewPager {

	public VerticalViewPager(Context context) {
		super(context);
		init();
	}

	public VerticalViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		// The majority of the magic happens here
		this.setPageTransformer(true, new VerticalPageTransformer());
		// The easiest way to get rid of the overscroll drawing that happens on
		// the left and right
		this.setOverScrollMode(OVER_SCROLL_NEVER);
	}

	private class VerticalPageTransformer implements ViewPager.PageTransformer {

		@Override
		public void transformPage(View view, float position) {

			// Pages more than one page away are hidden with alpha instead of being moved.
			if(position < -1) { // [-Infinity,-1)
				// This page is way off-screen to the left.
				view.setAlpha(0);
			} else if(position <= 1) { // [-1,1]

				view.setAlpha(1);

				// Counteract the default scroll
				view.setTranslationX(view.getWidth() * -position);

				// Set Y position to swipe in from top
				float yPosition = position * view.getHeight();
				view.setTranslationY(yPosition);

			} else { // (1,+Infinity]
				// This page is way off-screen to the right.
				view.setAlpha(0);
			}
		}
	}

	/**
	 * Swaps the X and Y coordinates of your touch event.
	 */
	private MotionEvent swapXY(MotionEvent ev) {
		float width = getWidth();
		float height = getHeight();

		// Each coordinate is scaled to the other axis's length so the point stays inside the view:
		// on a 1000x2000 view, (250, 1000) becomes (500, 500), and swapping again gives (250,
		// 1000) back.
		float newX = (ev.getY() / height) * width;
		float newY = (ev.getX() / width) * height;

		ev.setLocation(newX, newY);

		return ev;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
		swapXY(ev); // return touch coordinates to original reference frame for any child views
		return intercepted;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return super.onTouchEvent(swapXY(ev));
	}
}

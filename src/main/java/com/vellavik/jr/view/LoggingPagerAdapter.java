/*
 * Base pager adapter whose pages are plain views: subclasses build each view in createView,
 * instantiateItem attaches it to the container and returns that view as the page key, and
 * destroyItem removes the same view, logging the position each time.
 */
package com.vellavik.jr.view;

import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

public abstract class LoggingPagerAdapter extends PagerAdapter {
	@Override
	public boolean isViewFromObject(View view, Object o) {
		// Identity comparison works because instantiateItem returns the page view itself as its
		// key.
		return o == view;
	}

	// Builds the page view for the given position; it is added to the container by instantiateItem
	protected abstract View createView(ViewGroup container, int position);

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View v = createView(container, position);
		container.addView(v);
		Log.e("", "instant() [position: " + position + "]");
		return v;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
		Log.e("", "destroyItem() [position: " + position + "]");
	}
}

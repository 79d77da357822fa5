/*
 * Connects CalendarDatasDialog's pager field to the ultra_viewpager view in the inflated layout,
 * and clears it again on unbind.
 */
package com.vellavik.jr.financial.app.mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellavik.jr.financial.R;
import com.tmall.ultraviewpager.UltraViewPager;

public class CalendarDatasDialog_ViewBinding implements Unbinder {
    private CalendarDatasDialog target;

    public CalendarDatasDialog_ViewBinding(CalendarDatasDialog target, View source) {
        this.target = target;

        // Fails with an exception naming the field if the layout lacks this id or holds another
        // view type.
        target.mUltraViewpager = Utils.findRequiredViewAsType(source, R.id.ultra_viewpager, "field 'mUltraViewpager'", UltraViewPager.class);
    }

    @Override
    public void unbind() {
        CalendarDatasDialog target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mUltraViewpager = null;
    }
}

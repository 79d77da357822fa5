/*
 * Binds MyInvestListActivity's title bar, tab layout and view pager from the root view, failing at
 * once if an id is missing or the view has another type. unbind clears the three fields and may
 * run only once. Its local copy of target lets it finish clearing after the instance field is
 * nulled.
 */
package com.vellavik.jr.financial.app.mine;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellavik.jr.financial.R;
import com.vellavik.jr.financial.view.TitleBar;

public class MyInvestListActivity_ViewBinding implements Unbinder {
  private MyInvestListActivity target;

  public MyInvestListActivity_ViewBinding(MyInvestListActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MyInvestListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}

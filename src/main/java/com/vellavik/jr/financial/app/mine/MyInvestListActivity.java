/*
 * Shows the user's investments in three swipeable pages. Each page is a MyInvestListFragment
 * created with its own key "1", "2" or "3" and the isX flag read from the launch intent. The tab
 * layout and view pager are linked so that choosing a tab or swiping keeps both in step.
 */
package com.vellavik.jr.financial.app.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellavik.jr.financial.R;
import com.vellavik.jr.financial.base.BaseActivity;
import com.vellavik.jr.financial.view.TitleBar;

import java.util.ArrayList;

/**
 * 我的投资列表
 */

public class MyInvestListActivity extends BaseActivity {

  @BindView(R.id.title_bar)
  TitleBar titleBar;

  @BindView(R.id.tab_layout)
  TabLayout tabLayout;

  @BindView(R.id.viewPager)
  ViewPager viewPager;

  private ArrayList<MyInvestListFragment> fragments;

  private boolean isX;

  /**
   * The flag travels under the "ISX" extra, and onCreate reads it back with false as the default
   * when it is absent.
   */
  public static Intent createIntent(Context context, boolean isX) {
    Intent intent = new Intent(context, MyInvestListActivity.class);
    intent.putExtra("ISX", isX);
    return intent;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_my_invest_list);
    ButterKnife.bind(this);
    isX = getIntent().getBooleanExtra("ISX", false);
    // These three labels must match the titles returned by getPageTitle below, in the same order.
    tabLayout.addTab(tabLayout.newTab().setText("计息中"));
    tabLayout.addTab(tabLayout.newTab().setText("已付款"));
    tabLayout.addTab(tabLayout.newTab().setText("已回款"));
    // The three fragments are created once and the adapter returns these same instances by index,
    // so page order follows this list.
    fragments = new ArrayList<>();
    fragments.add(MyInvestListFragment.newInstance("1", isX));
    fragments.add(MyInvestListFragment.newInstance("2", isX));
    fragments.add(MyInvestListFragment.newInstance("3", isX));
    // A limit of 3 exceeds the two other pages, so no fragment's view is torn down while swiping.
    viewPager.setOffscreenPageLimit(3);
    viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

      @Override
      public CharSequence getPageTitle(int position) {
        String title;
        switch (position) {
          case 0:
            title = "计息中";
            break;
          case 1:
            title = "已付款";
            break;
          case 2:
            title = "已回款";
            break;
          // Positions outside 0 to 2 fall back to the first label.
          default:
            title = "计息中";
            break;
        }
        return title;
      }

      @Override
      public Fragment getItem(int index) {
        return fragments.get(index);
      }

      @Override
      public int getCount() {
        // Returns 0 while the list is null.
        return fragments == null ? 0 : fragments.size();
      }

    });
    // setupWithViewPager rebuilds the tabs from the adapter's page titles and links tab selection
    // to the pager.
    tabLayout.setupWithViewPager(viewPager);
    tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override
      public void onTabSelected(TabLayout.Tab tab) {
        // Moves the pager to the selected tab's index.
        viewPager.setCurrentItem(tabLayout.getSelectedTabPosition());
      }

      @Override
      public void onTabUnselected(TabLayout.Tab tab) {

      }

      @Override
      public void onTabReselected(TabLayout.Tab tab) {

      }
    });
  }
}

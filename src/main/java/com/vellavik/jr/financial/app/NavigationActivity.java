/*
 * Shows a fixed guide of four images in a ViewPager. The adapter builds one full-screen ImageView
 * per page. Only the last page is clickable: tapping it opens MainActivity on tab 0 and finishes
 * the guide, so Back does not return to it.
 */
package com.vellavik.jr.financial.app;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellavik.jr.financial.R;
import com.vellavik.jr.financial.app.main.MainActivity;
import com.vellavik.jr.financial.base.BaseActivity;

public class NavigationActivity extends BaseActivity {

    /**
     * The page count and order come from this array. Adding an entry adds a page and moves the
     * click handler to the new last page.
     */
    private static int[] navigationImages = new int[]{
            R.drawable.navigation_1,
            R.drawable.navigation_2,
            R.drawable.navigation_3,
            R.drawable.navigation_4
    };

    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
        // Binding must happen before mViewPager is used below, because it is null until
        // ButterKnife sets it.
        ButterKnife.bind(this);

        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return navigationImages.length;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The ImageView itself serves as the page key. destroyItem removes that same
                // object, and isViewFromObject compares by identity.
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                container.addView(imageView);
                imageView.setImageResource(navigationImages[position]);
                // 最后一页点击进入主页
                if (position == navigationImages.length - 1) {
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(MainActivity.newIntent(NavigationActivity.this, 0));
                            finish();
                        }
                    });
                }
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return object == view;
            }
        });
    }
}

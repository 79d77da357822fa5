/*
 * Shows one calendar day's bills as a horizontally swiped carousel of cards inside a dialog
 * fragment. newInstance puts the DayBill on the fragment, onCreate applies the dialog style, and
 * onCreateView binds the pager and gives it an adapter that inflates one card per entry in
 * calendarData.items. Tapping outside a card dismisses the dialog, through either the page's click
 * listener or a single-tap detector on the inner ViewPager. onResume then stretches the window to
 * full width. If no DayBill was set, the dialog dismisses itself right after inflating.
 */
package com.vellavik.jr.financial.app.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.PagerAdapter;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellavik.jr.financial.R;
import com.vellavik.jr.financial.model.CalendarDataVo;
import com.vellavik.jr.financial.util.DateFormatter;
import com.vellavik.jr.financial.util.LogUtils;
import com.vellavik.jr.financial.util.NumberFormatter;
import com.tmall.ultraviewpager.UltraViewPager;

/**
 * 日期数据  弹窗
 */

public class CalendarDatasDialog extends DialogFragment {

    @BindView(R.id.ultra_viewpager)
    UltraViewPager mUltraViewpager;

    /**
     * Held only in this field, not in the fragment arguments. An instance the system recreates
     * without newInstance therefore sees null here and is dismissed in onCreateView.
     */
    RepaymentCalendarPresenter.DayBill calendarData;

    public static CalendarDatasDialog newInstance(RepaymentCalendarPresenter.DayBill data) {
        CalendarDatasDialog dialog = new CalendarDatasDialog();
        dialog.calendarData = data;
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setStyle(DialogFragment.STYLE_NORMAL, R.style.CalendarDataDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_calendar_data, container, false);
        ButterKnife.bind(this, v);
        // A missing bill still returns the inflated view, but dismisses the dialog before any
        // adapter is set.
        if (calendarData == null) {
            dismissAllowingStateLoss();
        } else {
            mUltraViewpager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
            mUltraViewpager.setAdapter(new PagerAdapter() {

                @Override
                public int getCount() {
                    // Reads the list each time it is called, so the page count follows whatever
                    // items currently holds.
                    return calendarData.items.size();
                }

                @Override
                public boolean isViewFromObject(View view, Object object) {
                    // instantiateItem returns the page view itself as its key, so identity
                    // comparison is enough.
                    return view == object;
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    CalendarDataVo data = calendarData.items.get(position);
                    View v = null;
                    // Refunded items use item_calendar_data and show the real expiry and repay
                    // dates. Other items use item_calendar_data2 and put the planned dates into
                    // the same two view ids, so the code below fills both layouts alike.
                    if (RepaymentCalendarPresenter.isRefunded(data)) {
                        v = LayoutInflater.from(container.getContext()).inflate(R.layout.item_calendar_data, container, false);
                        ((TextView) ButterKnife.findById(v, R.id.realExpiryDate)).setText(DateFormatter.format(data.getRealExpiryDate()));
                        ((TextView) ButterKnife.findById(v, R.id.realRepayDate)).setText(DateFormatter.format(data.getRealRepayDate()));
                    } else {
                        v = LayoutInflater.from(container.getContext()).inflate(R.layout.item_calendar_data2, container, false);
                        ((TextView) ButterKnife.findById(v, R.id.realExpiryDate)).setText(DateFormatter.format(data.getPlanExpirydate()));
                        ((TextView) ButterKnife.findById(v, R.id.realRepayDate)).setText(DateFormatter.format(data.getPlanRepaymentDate()));
                    }
                    ((TextView) ButterKnife.findById(v, R.id.pname)).setText(data.getPname());
                    ((TextView) ButterKnife.findById(v, R.id.startEarnDate)).setText(DateFormatter.format(data.getStartEarnDate()));
                    ((TextView) ButterKnife.findById(v, R.id.investAmount)).setText(NumberFormatter.formatDown(data.getInvestAmount(), 2));
                    ((TextView) ButterKnife.findById(v, R.id.amount)).setText(NumberFormatter.formatDown(data.getAmount(), 2));

                    // The card consumes its own clicks, which keeps a tap on the card from
                    // reaching the page's dismiss listener below.
                    ButterKnife.findById(v, R.id.layout_card).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LogUtils.debug("click", " ");
                        }
                    });

                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismissAllowingStateLoss();
                        }
                    });
                    // PagerAdapter expects instantiateItem to attach the page itself; destroyItem
                    // detaches the same view when the pager drops it.
                    container.addView(v);
                    return v;
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    container.removeView((View) object);
                }
            });

            mUltraViewpager.setAutoMeasureHeight(false);


            // Each page takes 0.7 of the pager's width, so parts of the neighbouring cards stay
            // visible beside the current one.
            mUltraViewpager.setMultiScreen(.7f);

            mUltraViewpager.setPageTransformer(false, new com.tmall.ultraviewpager.transformer.UltraScaleTransformer());

            // The listener returns false after feeding the detector, so the ViewPager still
            // handles swipes. Only a confirmed single tap, not a swipe or double tap, dismisses
            // the dialog.
            final GestureDetector gestureDetector = new GestureDetector(getContext(), new SingleTapDismissListener());
            mUltraViewpager.getViewPager().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    gestureDetector.onTouchEvent(event);
                    return false;
                }
            });
        }

        return v;
    }

    class SingleTapDismissListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            dismissAllowingStateLoss();
            // The result is ignored, because the touch listener never returns the detector's
            // answer.
            return false;
        }
    }

    @Override
    public void onResume() {
        // Width becomes the full screen width and height wraps the pager, overriding the size set
        // by the dialog style.
        super.onResume();
        // Set on the dialog window once the fragment is resumed.
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }


}

/*
 * Half-screen popup that splits coupons into two tabbed pages. One page holds the coupons whose
 * money range covers the entered amount. The other holds the rest, plus a caller-supplied
 * unavailable list. The constructor binds the views, sets up the window, installs a pager adapter
 * over pages, builds both lists in initPages and then fills them in filterCoupons; filterCoupons
 * needs the adapters that initPages creates. selectedIndex is shared by the header row, the
 * available adapter and the item click handler: 0 means no coupon, and n means the n-th available
 * coupon.
 */
package com.vellavik.jr.financial.view.popupwindow;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellavik.jr.base.app.BaseActivity;
import com.vellavik.jr.base.util.CollectionUtils;
import com.vellavik.jr.financial.R;
import com.vellavik.jr.financial.app.webpage.WebViewActivity;
import com.vellavik.jr.financial.model.Coupon;
import com.vellavik.jr.financial.util.NumberFormatter;
import com.vellavik.jr.financial.util.ScreenUtils;
import com.vellavik.jr.financial.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CouponListPopupWindow extends PopupWindow {

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private BaseActivity context;
    private LayoutInflater inflater;
    private View contentView;
    private List<Coupon> coupons;
    private List<Coupon> availableCoupons;
    private List<Coupon> unavailableCoupons;
    private OnCouponSelectListener listener;
    private int selectedPosition = -1;
    private ArrayAdapter<Coupon> availableAdapter;
    private ArrayAdapter<Coupon> unavailableAdapter;
    /**
     * 0 selects the header row. A value k > 0 selects availableCoupons[k - 1], matching ListView
     * positions that count the header as 0.
     */
    private int selectedIndex = 0;
    /**
     * Holds the two pager pages, available first and then unavailable. It stays null until
     * initPages runs, so getCount reports 0 before then.
     */
    private List<View> pages;


    public void setOnCouponSelectListener(OnCouponSelectListener listener) {
        this.listener = listener;
    }

    public CouponListPopupWindow(final BaseActivity context,
                                 List<Coupon> coupons,
                                 List<Coupon> unavailableList,
                                 String amount, int selectedIndex) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.contentView = this.inflater.inflate(R.layout.popup_window_coupon_list, null);
        // Fills the @BindView fields, so it must come before any use of tabLayout, ivClose or
        // viewPager.
        ButterKnife.bind(this, contentView);
        initWindow();

        this.coupons = coupons;
        this.selectedIndex = selectedIndex;
        availableCoupons = new ArrayList<>();
        unavailableCoupons = new ArrayList<>();
        // Copies the caller's list instead of keeping it, so filterCoupons can append to it
        // without changing the caller's list.
        if (CollectionUtils.sizeOf(unavailableList) > 0) {
            unavailableCoupons.addAll(unavailableList);
        }

        // These labels carry counts taken before filtering; filterCoupons sets the final labels
        // once both lists are complete.
        tabLayout.addTab(tabLayout.newTab().setText("可用卡券 " + availableCoupons.size() + "张"));
        tabLayout.addTab(tabLayout.newTab().setText("未满足条件卡券 " + unavailableCoupons.size() + "张"));

        // The pages are prebuilt views, so each view serves as its own key: instantiateItem adds
        // it to the container, and isViewFromObject compares by identity.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages == null ? 0 : pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = pages.get(position);
                container.addView(view);
                return view;
            }
        });

        // initPages must run before filterCoupons, which clears and refills the adapters created
        // there.
        initPages();
        filterCoupons(amount);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Builds both pages from the same list layout, each with its own empty view and invite link.
     * Only the available list gets the no-coupon header and a click handler.
     */
    private void initPages() {
        pages = new ArrayList<>();
        View pageEnabled = inflater.inflate(R.layout.layout_listview, null);
        View pageDisabled = inflater.inflate(R.layout.layout_listview, null);
        pages.add(pageEnabled);
        pages.add(pageDisabled);
        // Tells the pager that two pages now exist, since getCount returned 0 until pages was
        // filled.
        viewPager.getAdapter().notifyDataSetChanged();

        ListView lvEnabled = ButterKnife.findById(pageEnabled, R.id.list_view);
        LinearLayout llEmptyViewEnabled = ButterKnife.findById(pageEnabled, R.id.empty_view);
        TextView tvInviteEnabled = ButterKnife.findById(pageEnabled, R.id.tv_invite);

        ListView lvDisabled = ButterKnife.findById(pageDisabled, R.id.list_view);
        LinearLayout llEmptyViewDisabled = ButterKnife.findById(pageDisabled, R.id.empty_view);
        TextView tvInviteDisabled = ButterKnife.findById(pageDisabled, R.id.tv_invite);


        // Both empty-view links open the same page and close the popup.
        tvInviteEnabled.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(WebViewActivity.createUrlIntent(context, "https://www.finance.example/wap/vip/vip-center.html"));
                dismiss();
            }
        });

        tvInviteDisabled.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(WebViewActivity.createUrlIntent(context, "https://www.finance.example/wap/vip/vip-center.html"));
                dismiss();
            }
        });

        lvEnabled.setDivider(null);
        lvDisabled.setDivider(null);

        // Each page shows its empty layout whenever its adapter has no items.
        lvEnabled.setEmptyView(llEmptyViewEnabled);
        lvDisabled.setEmptyView(llEmptyViewDisabled);

        // Header row for choosing no coupon. As a header it takes ListView position 0 and shifts
        // every coupon row down by one.
        View directView = inflater.inflate(R.layout.headview_recy_coupon_list, null);
        final CheckBox checkBox = ButterKnife.findById(directView, R.id.cb_check);
        lvEnabled.addHeaderView(directView);
        directView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports a null coupon with position 0, the same value selectedIndex uses for
                // this choice.
                selectedIndex = 0;
                checkBox.setChecked(true);
                listener.onCouponSelected(null, 0);
                dismiss();
            }
        });

        // The header starts checked when the caller passes selectedIndex 0.
        if (selectedIndex == 0) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }


        // Each row is inflated fresh, ignoring convertView. The position here is the adapter
        // position, which excludes the header, so row p shows availableCoupons[p].
        availableAdapter = new ArrayAdapter<Coupon>(context,
                R.layout.item_coupon_enable) {
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                convertView = inflater.inflate(R.layout.item_coupon_enable, parent, false);
                TextView tvCouponName = ButterKnife.findById(convertView, R.id.tv_coupon_name);
                TextView tvCouponOverdueDate = ButterKnife.findById(convertView, R.id.tv_coupon_overdue_date);
                TextView tvEnableMoney = ButterKnife.findById(convertView, R.id.tv_enable_money);
                CheckBox cbSelect = ButterKnife.findById(convertView, R.id.cb_select);
                Coupon item = availableCoupons.get(position);
                // Coupons of type 2 show their name as it is; other types get a unit suffix
                // appended.
                if (item.getType() == 2) {
                    tvCouponName.setText(item.getCouponName());
                } else {
                    tvCouponName.setText(item.getCouponName()+"元");
                }
                tvEnableMoney.setText("投资" + NumberFormatter.formatDown(item.getMinMoney(),2) + "-" + NumberFormatter.formatDown(item.getMaxMoney(),2) +
                        "元可用");
                // Gives whole days left, truncated toward zero, treating getExpDate as epoch
                // milliseconds. An expiry 36 hours ahead gives 1. An expiry 20 hours ahead gives
                // 0, and so does one 20 hours past, and both show the expires-today label. Only
                // results from 0 to 7 get a label.
                long days = (item.getExpDate() - System.currentTimeMillis()) / (24 * 60 * 60 * 1000);
                if (days == 0) {
                    tvCouponOverdueDate.setText("(今天过期)");
                } else if (days > 0 && days <= 7) {
                    tvCouponOverdueDate.setText("(" + days + "天后过期)");
                }
                // selectedIndex counts the header, so adapter position p is checked when
                // selectedIndex is p + 1. For example, selectedIndex 2 checks the row for
                // availableCoupons[1].
                if (selectedIndex - 1 == position) {
                    cbSelect.setChecked(true);
                } else {
                    cbSelect.setChecked(false);
                }
                return convertView;
            }
        };

        // Here position is the ListView position with the header included. The coupon is therefore
        // availableCoupons[position - 1], and position itself becomes the new selectedIndex.
        // Without a listener, the tap does nothing and the popup stays open.
        lvEnabled.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    selectedIndex = position;
                    availableAdapter.notifyDataSetChanged();
                    listener.onCouponSelected(availableCoupons.get(position - 1), position);
                    dismiss();
                }
            }
        });

        // Rows for coupons that cannot be chosen: there is no checkbox and no click handler. The
        // money text also shows the term range from getMinUseDays to getMaxUseDays.
        unavailableAdapter = new ArrayAdapter<Coupon>(context,
                R.layout.item_coupon_enable) {
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                convertView = inflater.inflate(R.layout.item_coupon_disable, parent, false);
                TextView tvCouponName = ButterKnife.findById(convertView, R.id.tv_coupon_name);
                TextView tvCouponOverdueDate = ButterKnife.findById(convertView, R.id.tv_coupon_overdue_date);
                TextView tvEnableMoney = ButterKnife.findById(convertView, R.id.tv_enable_money);

                final Coupon item = unavailableCoupons.get(position);
                if (item.getType() == 2) {
                    tvCouponName.setText(item.getCouponName());
                } else {
                    tvCouponName.setText(item.getCouponName()+"元");
                }
                long days = (item.getExpDate() - System.currentTimeMillis()) / (24 * 60 * 60 * 1000);
                if (days == 0) {
                    tvCouponOverdueDate.setText("(今天过期)");
                } else if (days > 0 && days <= 7) {
                    tvCouponOverdueDate.setText("(" + days + "天后过期)");
                }
                tvEnableMoney.setText("投资" + NumberFormatter.formatDown(item.getMinMoney(),2) + "-" + NumberFormatter.formatDown(item.getMaxMoney(),2) + "元可用|期限" + item.getMinUseDays() + "-" + item.getMaxUseDays() +
                        "可用");
                return convertView;
            }
        };

        lvEnabled.setAdapter(availableAdapter);
        lvDisabled.setAdapter(unavailableAdapter);
        // setupWithViewPager rebuilds the tabs from the pager adapter, one per page. That adapter
        // supplies no titles, so the label text is set afterwards in filterCoupons.
        tabLayout.setupWithViewPager(viewPager);
    }


    private void filterCoupons(String amount) {

        double amountValue = 0.0;
        // A blank amount counts as 0. A non-numeric amount makes parseDouble throw
        // NumberFormatException.
        if (!StringUtils.isBlank(amount)) {
            amountValue = Double.parseDouble(amount);
        }
        for (int i = 0; i < CollectionUtils.sizeOf(coupons); i++) {
            Coupon item = coupons.get(i);
            // Both bounds are inclusive. With amount "1000", a coupon for 1000 to 5000 is
            // available, while one starting at 1000.01 goes to the unavailable list.
            if (amountValue <= item.getMaxMoney() && amountValue >= item.getMinMoney()) {
                availableCoupons.add(item);
            } else {
                unavailableCoupons.add(item);
            }
        }
        // The adapters keep their own item lists, which set getCount. getView still reads the
        // backing lists by position, so both must hold the same items in the same order.
        availableAdapter.clear();
        availableAdapter.addAll(availableCoupons);
        unavailableAdapter.clear();
        unavailableAdapter.addAll(unavailableCoupons);

        // getTabAt finds both tabs because setupWithViewPager created one per page.
        tabLayout.getTabAt(0).setText("可用卡券 " + availableCoupons.size() + "张");
        tabLayout.getTabAt(1).setText("未满足条件卡券 " + unavailableCoupons.size() + "张");
    }


    /**
     * Sets the popup to full width and half the height reported by ScreenUtils, focusable, with a
     * transparent background and a slide animation.
     */
    @SuppressLint("InlinedApi")
    private void initWindow() {
        setContentView(contentView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(ScreenUtils.getInstance().getHeight() / 2);

        setFocusable(true);

        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(R.style.popupwindow_slide);
        // Compares the event's y, which is relative to contentView, with contentView.getTop(). On
        // ACTION_UP with y above that value, the popup closes and the event is consumed; otherwise
        // the event is passed on.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int top = contentView.getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < top) {
                        dismiss();
                        return true;
                    }
                }
                return false;
            }
        });

    }


    /**
     * Receives null and 0 for the no-coupon header; otherwise it receives the chosen coupon and
     * its ListView position counting the header.
     */
    public interface OnCouponSelectListener {
        void onCouponSelected(Coupon coupon, int position);
    }
}

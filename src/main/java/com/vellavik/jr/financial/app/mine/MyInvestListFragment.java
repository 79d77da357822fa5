/*
 * Lists the user's invest orders in a ListView with a bottom "load more" footer and an empty view,
 * and draws each row according to the status string taken from the fragment arguments. onCreate
 * reads the status and the "isX" flag before onCreateView builds the presenter, the adapter and
 * the list, in that order. The presenter loads orders once at setup, again each time the list is
 * scrolled to its end, and again when LoadingStatusView asks for a reload. setOrderPage takes a
 * loaded page and replaces the rows. showLoadMoreMessage and showLoadingMore switch the footer
 * between a message and a spinner.
 */
package com.vellavik.jr.financial.app.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.vellavik.jr.financial.R;
import com.vellavik.jr.financial.app.main.MainActivity;
import com.vellavik.jr.financial.app.webpage.WebViewActivity;
import com.vellavik.jr.financial.base.BaseFragment;
import com.vellavik.jr.financial.data.ApiClient;
import com.vellavik.jr.financial.model.InvestOrder;
import com.vellavik.jr.financial.model.InvestOrderPage;
import com.vellavik.jr.financial.util.NumberFormatter;
import com.vellavik.jr.financial.util.SpanUtils;
import com.vellavik.jr.financial.util.ViewUtils;
import com.vellavik.jr.financial.view.LoadingStatusView;
import com.vellavik.jr.financial.view.MyProgressView;

import java.util.List;

public class MyInvestListFragment extends BaseFragment {


    @BindView(R.id.list_view)
    ListView mListView;
    @BindView(R.id.loading_status_view)
    LoadingStatusView mLoadingStatusView;


    private InvestListPresenter        presenter;
    /**
     * Selects the row layout for the whole fragment: "2" uses the not-done layout with a progress
     * bar, "1" the done layout with planned returns, and any other value the done layout with
     * actual returns. Defaults to "1" when there are no arguments.
     */
    private String status;
    TextView                loadMoreText;
    ProgressBar             loadMoreProgress;

    private LayoutInflater          inflater;
    private ArrayAdapter<InvestOrder> adapter;

    TextView emptyInvestButton;
    Unbinder unbinder;
    /**
     * Read from "isX"; when true, setOrderPage leaves the host activity's tab title and page
     * alone.
     */
    private boolean showTabTitle;

    public static MyInvestListFragment newInstance(String status, boolean isX) {
        MyInvestListFragment myInvestListFragment = new MyInvestListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("status", status);
        bundle.putBoolean("isX", isX);
        myInvestListFragment.setArguments(bundle);
        return myInvestListFragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        status = bundle == null ? "1" : bundle.getString("status");
        // The getBoolean default is the field's current value, which is still false at this point.
        showTabTitle = bundle == null ? false : bundle.getBoolean("isX",showTabTitle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_invest_list_loading_status_view, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Needs status from onCreate and mLoadingStatusView from the bind above, so it must follow
        // both.
        presenter = new InvestListPresenter(this, ApiClient.getInstance(), mLoadingStatusView, status);
        this.inflater = LayoutInflater.from(getActivity());
        // The adapter must exist before initListView, which hands it to the list.
        createAdapter();
        initListView();
        return view;
    }

    private void initListView() {
        // The list is passed only for layout params; the footer is attached later by
        // addFooterView.
        View loadMoreView = inflater.inflate(R.layout.view_bottom_load_more, mListView, false);
        loadMoreProgress = ButterKnife.findById(loadMoreView, R.id.progress_bar);
        loadMoreText = ButterKnife.findById(loadMoreView, R.id.loading_text);
        View emptyView = inflater.inflate(R.layout.empty_invest, null);
        ViewUtils.setEmptyView(mListView, emptyView);
        emptyInvestButton = (TextView) emptyView.findViewById(R.id.tv_invest);
        emptyInvestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(MainActivity.newIntent(getActivity(), 1));
            }
        });
        // The footer goes in before setAdapter, which older Android versions require for footer
        // views.
        mListView.addFooterView(loadMoreView);
        mListView.setAdapter(adapter);
        //第一次加载
        presenter.loadInvestOrders(true);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // totalItemCount includes the footer row, so more than 2 means at least two orders
                // are shown. Example: 10 orders plus the footer gives 11; with first 5 and 6
                // visible, 5+6 ≥ 11 triggers the next load. onScroll fires repeatedly while at the
                // end, so this call can repeat.
                if (totalItemCount > 2 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    presenter.loadInvestOrders(false);
                }
            }
        });
        mLoadingStatusView.setReLoadListener(new LoadingStatusView.OnReloadListener() {
            @Override
            public void onReload() {
                // Passes true, as the initial load does.
                presenter.loadInvestOrders(true);
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no header views, order rows sit at 0..count-1, so position == count is the
                // footer. Example: with 5 orders, a tap at position 5 is the footer and is
                // ignored.
                if (position != adapter.getCount()) {
                    startActivity(WebViewActivity.createUrlIntent(getActivity(), adapter.getItem(position).getDetailUrl()));
                }
            }
        });
        mListView.setDivider(null);
        mListView.setAdapter(adapter);
    }

    /**
     * A null order list keeps the current rows; a non-null one replaces them entirely, so each
     * page must carry every row to show. For status "2", when hosted in MyInvestListActivity and
     * showTabTitle is false, tab 1 shows the row count and the pager switches to it if there are
     * rows. Example: 3 orders give "已付款(3)"; 0 orders give "已付款" and no switch.
     */
    public void setOrderPage(InvestOrderPage result) {
        List<InvestOrder> investOrderList = result.getInvestOrderList();
        if (investOrderList != null) {
            adapter.clear();
            adapter.addAll(investOrderList);
        }

        if (!showTabTitle &&status.equals("2") && getActivity() instanceof MyInvestListActivity) {
            ((MyInvestListActivity) getActivity()).tabLayout.getTabAt(1).setText(adapter.getCount() == 0 ? "已付款" : "已付款(" + adapter.getCount() + ")");
            if (adapter != null && adapter.getCount() > 0) {
                ((MyInvestListActivity) getActivity()).viewPager.setCurrentItem(1);
            }
        }
    }

    private void createAdapter() {
        // The layout is chosen by the fragment-wide status, not per item, so a recycled
        // convertView always carries the holder type this branch casts to.
        adapter = new ArrayAdapter<InvestOrder>(getActivity(), R.layout.item_msg) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                InvestRecordNotDoneHolder mdHolder;
                InvestRecordDoneHolder doneHolder;
                InvestOrder item = getItem(position);
                if (status.equals("2")) {
                    if (convertView == null) {
                        mdHolder = new InvestRecordNotDoneHolder();
                        convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_invest_record_not_done, parent, false);
                        mdHolder.investAmountText = (TextView) convertView.findViewById(R.id.tv_have_invest);
                        mdHolder.investTimeText = (TextView) convertView.findViewById(R.id.tv_invest_time);
                        mdHolder.projectNameText = (TextView) convertView.findViewById(R.id.tv_project_name);
                        mdHolder.yearIrrText = (TextView) convertView.findViewById(R.id.tv_year_irr);
                        mdHolder.stateText = (TextView) convertView.findViewById(R.id.tv_state);
                        mdHolder.progressView = (MyProgressView) convertView.findViewById(R.id.progress_view);
                        convertView.setTag(mdHolder);
                    } else {
                        mdHolder = (InvestRecordNotDoneHolder) convertView.getTag();
                    }
                    mdHolder.investAmountText.setText("已投" + NumberFormatter.formatDown(item.getInvestAmount(), 2) + "元");
                    // Example: period 30 gives the prefix "30" and the rest "~32天", with the size
                    // argument 20 applied to the prefix by SpanUtils.
                    if (item.getProjectType() == 15) {
                        //类型15显示天数区间
                        mdHolder.investTimeText.setText(SpanUtils.prefixSizeSpan("" + item.getInvestPeriod(), "~" + (item.getInvestPeriod() + 2) + "天", 20));
                    } else {
                        mdHolder.investTimeText.setText(item.getInvestPeriodStr());
                    }
                    mdHolder.projectNameText.setText(item.getProjectName());
                    // Base and added rates are summed and scaled to a percentage before
                    // formatting, e.g. 0.08 + 0.01 gives about 9.
                    mdHolder.yearIrrText.setText("年化" + NumberFormatter.formatDown((item.getAddIrr() + item.getBaseIrr()) * 100, 2) + "%");
                    mdHolder.stateText.setText(item.getProjectStatusStr());
                    // See calculatePercent for the truncation and the cap at 100.
                    mdHolder.progressView.setPercent(calculatePercent(item.getTotalBuyNum(), item.getTotalNum()));
                } else {
                    if (convertView == null) {
                        doneHolder = new InvestRecordDoneHolder();
                        convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_invest_record_done, parent, false);
                        doneHolder.investAmountText = (TextView) convertView.findViewById(R.id.tv_have_invest);
                        doneHolder.investTimeText = (TextView) convertView.findViewById(R.id.tv_invest_time);
                        doneHolder.projectNameText = (TextView) convertView.findViewById(R.id.tv_project_name);
                        doneHolder.yearIrrText = (TextView) convertView.findViewById(R.id.tv_year_irr);
                        doneHolder.returnWayText = (TextView) convertView.findViewById(R.id.tv_return_way);
                        doneHolder.returnDateText = (TextView) convertView.findViewById(R.id.tv_return_date);
                        doneHolder.returnMoneyText = (TextView) convertView.findViewById(R.id.tv_return_money);
                        doneHolder.autoInvestText = (TextView) convertView.findViewById(R.id.tv_zidong);
                        convertView.setTag(doneHolder);
                    } else {
                        doneHolder = (InvestRecordDoneHolder) convertView.getTag();
                    }

                    doneHolder.investAmountText.setText("已投" + NumberFormatter.formatDown(item.getInvestAmount(), 2) + "元");
                    doneHolder.investTimeText.setText(item.getInvestPeriodStr());
                    doneHolder.projectNameText.setText(item.getProjectName());
                    doneHolder.yearIrrText.setText("年化" + NumberFormatter.formatDown((item.getAddIrr() + item.getBaseIrr()) * 100, 2) + "%");

                    // Both branches set the visibility because recycled rows keep whatever a
                    // previous item left.
                    if (item.getRepayment() == 2) {
                        doneHolder.returnWayText.setVisibility(View.VISIBLE);
                        doneHolder.returnWayText.setText("回款方式: 等额本息");
                    } else {
                        doneHolder.returnWayText.setVisibility(View.GONE);
                    }

                    // Same reasoning: the auto-invest tag must be reset on each bind, or a
                    // recycled row would show it wrongly.
                    if (item.isAutoInvest()) {
                        doneHolder.autoInvestText.setVisibility(View.VISIBLE);
                    } else {
                        doneHolder.autoInvestText.setVisibility(View.GONE);
                    }

                    // Status "1" shows the planned return date and amount; any other status shows
                    // the actual ones. Both add "(含卡券收益)" when a coupon was used.
                    if (status.equals("1")) {

                        if (item.getRepayment() == 2) {
                            // Example: period 3 of 12 appends "(第3/12期)" after the planned date.
                            doneHolder.returnDateText.setText("计划回款日: " + item.getPlanReturnDateStr() + "(第" + item.getNumberOfPeriods() + "/" + item.getTotalPeriods() + "期)");
                            doneHolder.returnMoneyText.setText("计划回款: " + item.getPlanReturnAmount() + (item.isUsedCoupon() ? "(含卡券收益)" : ""));
                        } else {
                            doneHolder.returnWayText.setVisibility(View.GONE);
                            doneHolder.returnDateText.setText("计划回款日: " + item.getPlanReturnDateStr());
                            doneHolder.returnMoneyText.setText("计划回款: " + item.getPlanReturnAmount() + (item.isUsedCoupon() ? "(含卡券收益)" : ""));
                        }
                    } else {
                        doneHolder.returnDateText.setText("回款日: " + item.getRealReturnDateStr());
                        doneHolder.returnMoneyText.setText("回款金额: " + item.getRealReturnAmount() + (item.isUsedCoupon() ? "(含卡券收益)" : ""));
                    }
                }

                return convertView;
            }
        };
    }

    //未加载完成加载更多的文字
    public void showLoadMoreMessage(String message) {
        // Uses views that are set only in initListView, so it must not run before onCreateView.
        loadMoreProgress.setVisibility(View.GONE);
        loadMoreText.setText(message);
    }

    //加载更多
    public void showLoadingMore() {
        loadMoreProgress.setVisibility(View.VISIBLE);
        loadMoreText.setText("正在加载.....");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; the binding throws if unbind runs a second time.
        unbinder.unbind();
    }


    /**
     * Caches the views of a status "2" row in the row's tag so recycled rows skip findViewById.
     */
    public class InvestRecordNotDoneHolder {
        private TextView        investAmountText;
        private TextView        investTimeText;
        private TextView        projectNameText;
        private TextView        yearIrrText;
        private TextView        stateText;
        private MyProgressView progressView;
    }

    /**
     * Cached views of a done row (any status but "2"), stored the same way.
     */
    public class InvestRecordDoneHolder {
        private TextView investAmountText;
        private TextView investTimeText;
        private TextView projectNameText;
        private TextView yearIrrText;
        private TextView returnDateText;
        private TextView returnMoneyText;
        private TextView returnWayText;
        private TextView autoInvestText;
    }

    /**
     * Divides in double, truncates toward zero and caps at 100. Example: 37.5 of 50 gives 75, and
     * 60 of 50 gives 120, which is capped to 100. With totalNum 0, a positive totalBuyNum gives
     * Infinity, which casts to Integer.MAX_VALUE and is capped to 100; 0/0 is NaN and casts to 0.
     */
    private int calculatePercent(double totalBuyNum, double totalNum) {
        int percent = (int) ((totalBuyNum / totalNum) * 100);
        if (percent <= 100) {
            return percent;
        } else {
            return 100;
        }
    }
}

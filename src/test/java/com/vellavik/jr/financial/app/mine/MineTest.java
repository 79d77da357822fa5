/*
 * Covers the Me tab and the screens it leads to, against the server field and a session set by
 * loginAs. meTab opens the main screen, waits for the icon config that the menu is built from, and
 * switches to tab 3. menuLine and tap then hit the left or right half of a menu line. The message
 * and investment tests first create records through ApiClient with order, cancel and pay, so the
 * lists have data to page through. The calendar tests read the presenter's day bills, and read the
 * calendar view's private decorators and listener through field.
 */
package com.vellavik.jr.financial.app.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.vellavik.jr.financial.AppTestSupport;
import com.vellavik.jr.financial.R;
import com.vellavik.jr.financial.app.IconConfig;
import com.vellavik.jr.financial.app.main.MainActivity;
import com.vellavik.jr.financial.app.webpage.WebViewActivity;
import com.vellavik.jr.financial.data.ApiClient;
import com.vellavik.jr.financial.data.PagedLoader;
import com.vellavik.jr.financial.data.UserSession;
import com.vellavik.jr.financial.login.LoginActivity;
import com.vellavik.jr.financial.model.ExtInfo;
import com.vellavik.jr.financial.model.InvestResult;
import com.vellavik.jr.financial.net.ResultCallback;
import com.vellavik.jr.financial.view.MeCommonLine;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** The Me tab, messages, my investments and the repayment calendar. */
@RunWith(RobolectricTestRunner.class)
public class MineTest extends AppTestSupport {

    private MeFragment meTab() {
        MainActivity main = start(MainActivity.newIntent(app(), 0));
        // The menu lines come from the icon config, so it must have loaded before the tab is
        // shown.
        waitFor(() -> IconConfig.getInstance().getIconInfo() != null);
        main.selectTab(3);
        idle();
        // The Me fragment is found by type among the attached fragments. If none is attached, the
        // test fails with an AssertionError.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MeFragment) {
                return (MeFragment) fragment;
            }
        }
        throw new AssertionError("no Me tab");
    }

    /** The menu lines built from app/menus: 我的投资|回款日历, 我的卡券|交易记录, 帮助中心|设置. */
    private static MeCommonLine menuLine(MeFragment me, int line) {
        return (MeCommonLine) me.container.getChildAt(line * 2);
    }

    private static void tap(MeCommonLine line, boolean left) {
        // An ACTION_UP at x -1 lands left of any width and one at x 100000 lands right of it, so
        // the line's touch handling picks its left or right half. No ACTION_DOWN is sent.
        line.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, left ? -1 : 100000, 10, 0));
        idle();
    }

    private static void settle() {
        // Runs the main looper two seconds of fake time ahead, so posts delayed by up to that long
        // have run.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void loggedOutTheTabOffersLoginAndGatesTheMenu() {
        MeFragment me = meTab();
        assertTrue(me.layout_not_login.isShown());
        assertEquals("恭喜发财", me.mTotalBalance.getText().toString());
        assertEquals("我的投资", menuLine(me, 0).getLeftTitle());

        tap(menuLine(me, 0), true);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        tap(menuLine(me, 2), false);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        tap(menuLine(me, 2), true);
        Intent help = nextStarted();
        assertEquals(WebViewActivity.class.getName(), help.getComponent().getClassName());
        assertTrue(help.getStringExtra("url").startsWith("https://www.wealth-portal.example/wap/help/index.html?backurl="));
    }

    @Test
    public void loggedInTheTabShowsTheBalancesAndMasksThem() throws Exception {
        loginAs("13800000000");
        MeFragment me = meTab();
        waitFor(() -> me.mUserName2.length() > 0);
        // The user name fills first, and settle then lets the balance texts reach their final
        // values.
        settle();
        // 50000 paid in, 10000 repaid with 65.70 interest, 5000 due with 69.60
        assertEquals("45,065.7", me.mAvailableBalance.getText().toString());
        assertEquals("5,069.6", me.mDueinBalance.getText().toString());
        assertEquals("65.7", me.mMyIncome.getText().toString());
        // The total is the available 45,065.7 plus the due 5,069.6.
        assertEquals("50,135.3", me.mTotalBalance.getText().toString());
        assertEquals("小明", me.mUserName2.getText().toString());
        assertEquals("V2会员", me.tv_vip.getText().toString());
        assertFalse(me.layout_not_login.isShown());

        click(me.mTextTotalbalance);
        // Tapping the total label sets UserSession's hidden flag and masks the figures. The second
        // tap clears it, and settle waits for the real value to be drawn again.
        assertTrue(UserSession.getInstance().isHidden());
        assertEquals("*****", me.mMyIncome.getText().toString());
        click(me.mTextTotalbalance);
        settle();
        assertEquals("65.7", me.mMyIncome.getText().toString());

        tap(menuLine(me, 0), false);
        assertEquals(RepaymentCalendarActivity.class.getName(), nextStarted().getComponent().getClassName());
        tap(menuLine(me, 0), true);
        assertEquals(MyInvestListActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(me.getView().findViewById(R.id.recharge));
        assertTrue(nextStarted().getStringExtra("url").contains("recharge_v2.html"));
    }

    @Test
    public void anAccountNotOpenIsAskedToOpenOne() throws Exception {
        loginAs("13900000000");
        MeFragment me = meTab();
        waitFor(() -> !me.getChildFragmentManager().getFragments().isEmpty());
        // This account has not opened one, so the tab adds NotOpenAccountDialogFragment as its
        // first child.
        assertTrue(me.getChildFragmentManager().getFragments().get(0) instanceof NotOpenAccountDialogFragment);
        click(me.getView().findViewById(R.id.recharge));
        // Recharge then adds a second dialog fragment instead of starting the recharge page.
        assertEquals(2, me.getChildFragmentManager().getFragments().size());
        assertEquals(null, nextStarted());
    }

    /**
     * Places an investment through ApiClient with an empty coupon and blocks until onSuccess hands
     * back the result. A failure never sets result[0], so the wait cannot end through it.
     */
    private InvestResult order(int pid, String amount) {
        InvestResult[] result = new InvestResult[1];
        Map<String, String> params = new HashMap<>();
        params.put("pid", String.valueOf(pid));
        params.put("couponId", "");
        params.put("investAmount", amount);
        ApiClient.getInstance().investProject(new ResultCallback<InvestResult>() {
            @Override
            protected void onSuccess(InvestResult investResult) {
                result[0] = investResult;
            }
        }, params);
        waitFor(() -> result[0] != null);
        return result[0];
    }

    /**
     * Cancels an unpaid order by its id and blocks until the server confirms.
     */
    private void cancel(String orderId) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("investOrderId", orderId);
        boolean[] done = new boolean[1];
        ApiClient.getInstance().cancelInvestOrder(new ResultCallback<String>() {
            @Override
            protected void onSuccess(String s) {
                done[0] = true;
            }
        }, params);
        waitFor(() -> done[0]);
    }

    @Test
    public void messagesArePagedAndOpenTheirTarget() throws Exception {
        loginAs("13800000000");
        // The orders, cancellations and final payment give the user the messages the list then
        // pages through; the test expects 12 in all.
        for (int i = 0; i < 5; i++) {
            order(2, "100");
            cancel(order(2, "100").getNonPaymentOrderId());
        }
        pay(order(2, "100").getFormHtml());

        MsgActivity messages = start(MsgActivity.createIntent(app()));
        ListView list = messages.findViewById(R.id.list_view);
        // The first page has 10; the list's own layout may already have asked for the next one.
        waitFor(() -> list.getCount() - 1 >= 10);
        // The list's scroll listener is read from its private field and called as if the last row
        // were on screen, which makes the list ask for page two.
        AbsListView.OnScrollListener scroll = field(list, "mOnScrollListener");
        scroll.onScroll(list, 0, list.getCount(), list.getCount());
        // One row of the count is not a message, hence the minus one. 10 from page one plus 2 from
        // page two gives 12.
        waitFor(() -> list.getCount() - 1 == 12);

        // a failed page is asked for again by the next load: sizes of the pages, -1 for the failure
        List<Integer> pages = new java.util.ArrayList<>();
        PagedLoader.Callback<ExtInfo> keep = new PagedLoader.Callback<ExtInfo>() {
            @Override
            public void onState(int state) {
                // State 3 is the one counted as a failure here, logged as -1.
                if (state == 3) pages.add(-1);
            }

            @Override
            public void onData(int page, List<ExtInfo> data) {
                pages.add(data.size());
            }
        };
        // A fresh pager, separate from the screen's list. Passing true to load starts from page
        // one.
        PagedLoader<ExtInfo> pager = ApiClient.getInstance().messagePager();
        pager.load(keep, true);
        waitFor(() -> pages.size() == 1);
        // failNext makes the next call to that path fail, so the second load logs -1.
        server.failNext("apppush/datas");
        pager.load(keep, false);
        waitFor(() -> pages.size() == 2);
        // Loading again with false asks for the page that failed and gets the remaining 2, so the
        // failure did not skip a page.
        pager.load(keep, false);
        waitFor(() -> pages.size() == 3);
        assertEquals(java.util.Arrays.asList(10, -1, 2), pages);

        View first = list.getAdapter().getView(0, null, list);
        assertTrue(((TextView) first.findViewById(R.id.tv_content)).getText().toString().startsWith("您已成功投资"));
        // The first row is about an investment, and clicking it opens the repayment calendar.
        list.performItemClick(first, 0, 0);
        assertEquals(RepaymentCalendarActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void myInvestmentsListOrdersByStatus() throws Exception {
        loginAs("13800000000");
        pay(order(2, "1000").getFormHtml());
        MyInvestListActivity invest = start(MyInvestListActivity.createIntent(app(), false));
        // After one paid order, the second tab's label counts 1 and the screen opens on that tab,
        // index 1.
        waitFor(() -> "已付款(1)".contentEquals(invest.tabLayout.getTabAt(1).getText()));
        assertEquals(1, invest.viewPager.getCurrentItem());

        List<Fragment> tabs = invest.getSupportFragmentManager().getFragments();
        for (int i = 0; i < 3; i++) {
            ListView list = tabs.get(i).getView().findViewById(R.id.list_view);
            // A count above 1 is taken as at least one data row having arrived. Tab i's first row
            // must then hold the i-th expected product label.
            waitFor(() -> list.getCount() > 1);
            String row = String.join("|", shownTexts(list.getChildAt(0)));
            assertTrue(row, row.contains(new String[]{"优选定期60天(计息中)", "优选定期30天", "优选定期30天(已回款)"}[i]));
        }
        ListView paid = tabs.get(1).getView().findViewById(R.id.list_view);
        // Clicking a paid order opens its detail page, passed as the url extra.
        paid.performItemClick(paid.getChildAt(0), 0, 0);
        assertTrue(nextStarted().getStringExtra("url").contains("order_detail.html"));
    }

    @Test
    public void noInvestmentsOfferTheInvestTab() throws Exception {
        loginAs("13900000000");
        MyInvestListActivity invest = start(MyInvestListActivity.createIntent(app(), false));
        // This account has no investments, so the first tab ends up showing tv_invest.
        Fragment accruing = invest.getSupportFragmentManager().getFragments().get(0);
        // tv_invest may not exist until the list has loaded, hence the null check before isShown.
        waitFor(() -> accruing.getView().findViewById(R.id.tv_invest) != null
                && accruing.getView().findViewById(R.id.tv_invest).isShown());
        click(accruing.getView().findViewById(R.id.tv_invest));
        Intent tab = nextStarted();
        assertEquals(MainActivity.class.getName(), tab.getComponent().getClassName());
        // The invest button sends the user to the main screen's tab 1 through extra_position.
        assertEquals(1, tab.getIntExtra("extra_position", -1));
    }

    @Test
    public void aMonthCanBePickedWhenTheCalendarFailedToLoad() throws Exception {
        loginAs("13800000000");
        // With the calendar request failed, the title must still open the month picker. Choosing
        // January of this year sets the title without any bill data.
        server.failNext("mine/returnCalendar_v2");
        RepaymentCalendarActivity calendar = start(RepaymentCalendarActivity.newIntent(app()));
        waitFor(() -> "网络连接异常".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        click(calendar.mTitle);
        DateBottomSheetDialog jump = (DateBottomSheetDialog) ShadowDialog.getLatestDialog();
        int year = CalendarDay.today().getYear();
        jump.mWheelYear.setSelectedYear(year);
        jump.mWheelMonth.setSelectedMonth(1);
        click(jump.findViewById(R.id.ok));
        assertEquals(year + "年1月", calendar.mTitle.getText().toString());
    }

    @Test
    public void theCalendarMarksTheBillDaysAndJumpsToAMonth() throws Exception {
        loginAs("13800000000");
        RepaymentCalendarActivity calendar = start(RepaymentCalendarActivity.newIntent(app()));
        // The server's bills arrive grouped into two days, one fully repaid and one still pending.
        waitFor(() -> calendar.repaymentInfos.size() == 2);
        assertTrue("the title sits below the status bar", ((android.view.ViewGroup.MarginLayoutParams) calendar.rl_title.getLayoutParams()).topMargin > 0);
        // The total due matches the 5,069.6 due shown on the Me tab, written here with two
        // decimals.
        assertEquals("5069.60", ((TextView) calendar.findViewById(R.id.tv_total_due_in)).getText().toString());
        RepaymentCalendarPresenter.DayBill repaid = calendar.repaymentInfos.get(0);
        RepaymentCalendarPresenter.DayBill pending = calendar.repaymentInfos.get(1);
        assertTrue(repaid.allRefunded);
        assertFalse(pending.allRefunded);

        // The decorators are read by index from the view's private list: 1 marks fully repaid
        // days, 2 pending days and 3 today. The order in which the activity adds them fixes these
        // indexes.
        List<DayViewDecorator> decorators = field(calendar.mCalendarView, "dayViewDecorators");
        assertTrue(decorators.get(1).shouldDecorate(repaid.day));
        assertFalse(decorators.get(1).shouldDecorate(pending.day));
        assertTrue(decorators.get(2).shouldDecorate(pending.day));
        assertTrue(decorators.get(3).shouldDecorate(CalendarDay.today()));

        OnDateSelectedListener select = field(calendar.mCalendarView, "listener");
        // Selecting the pending day through the private listener opens CalendarDatasDialog as the
        // activity's first fragment, listing the accruing product.
        select.onDateSelected(calendar.mCalendarView, pending.day, true);
        idle();
        CalendarDatasDialog bill = (CalendarDatasDialog) calendar.getSupportFragmentManager().getFragments().get(0);
        assertTrue(String.join("|", shownTexts(bill.getView())).contains("优选定期60天(计息中)"));

        click(calendar.mTitle);
        DateBottomSheetDialog jump = (DateBottomSheetDialog) ShadowDialog.getLatestDialog();
        jump.mWheelYear.setSelectedYear(pending.day.getYear());
        // CalendarDay months count from 0, while the wheel and title count from 1, hence the +1.
        jump.mWheelMonth.setSelectedMonth(pending.day.getMonth() + 1);
        click(jump.findViewById(R.id.ok));
        assertEquals(pending.day.getYear() + "年" + (pending.day.getMonth() + 1) + "月", calendar.mTitle.getText().toString());
        // After the jump to the pending day's month, the month totals show that one bill of
        // 5069.60.
        assertEquals("5069.60", calendar.mAmountDueinCurrentMouth.getText().toString());
        assertEquals("1", calendar.mNumberDueinCurrentMouth.getText().toString());
    }
}

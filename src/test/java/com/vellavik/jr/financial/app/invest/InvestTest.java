package com.vellavik.jr.financial.app.invest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.vellavik.jr.financial.AppTestSupport;
import com.vellavik.jr.financial.R;
import com.vellavik.jr.financial.app.main.MainActivity;
import com.vellavik.jr.financial.app.mine.NotOpenAccountDialogFragment;
import com.vellavik.jr.financial.app.webpage.WebViewActivity;
import com.vellavik.jr.financial.login.LoginActivity;
import com.vellavik.jr.financial.view.popupwindow.CouponListPopupWindow;




import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The invest tab, the product detail and its gates, the calculator and the order form. */
@RunWith(RobolectricTestRunner.class)
public class InvestTest extends AppTestSupport {

    private static int rows(ListView list) {
        // getCount includes header and footer views, so they are subtracted; 10 items with one
        // header and one footer give a count of 12 and 10 rows.
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private DetailFragment investTab() {
        MainActivity main = start(MainActivity.newIntent(app(), 0));
        // Index 1 is the invest tab; idling lets the fragment transaction run before the fragments
        // are searched.
        main.selectTab(1);
        idle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DetailFragment) {
                DetailFragment tab = (DetailFragment) fragment;
                waitFor(() -> rows(tab.mListView) > 0);
                return tab;
            }
        }
        throw new AssertionError("no invest tab");
    }

    private static String texts(View view) {
        return String.join("|", shownTexts(view));
    }

    @Test
    public void theListPagesWithItsFooterShowingTheLoad() throws Exception {
        DetailFragment tab = investTab();
        // The first page holds 10 rows, with the new-project header shown above them.
        assertEquals(10, rows(tab.mListView));
        assertTrue(tab.getView().findViewById(R.id.cl_new_project).isShown());

        // Load-more is triggered by calling the list's private scroll listener directly, with all
        // items reported visible.
        AbsListView.OnScrollListener scroll = field(tab.mListView, "mOnScrollListener");
        int total = tab.mListView.getCount();
        // a failed page is asked for again by the next load
        server.failNext("index/investPage");
        scroll.onScroll(tab.mListView, 0, total, total);
        waitFor(() -> "网络连接异常".equals(ShadowToast.getTextOfLatestToast()));
        scroll.onScroll(tab.mListView, 0, total, total);
        TextView footer = tab.getView().findViewById(R.id.loading_text);
        // The footer shows the loading text while the page is in flight, and the all-loaded text
        // once row 12 arrives.
        assertEquals("正在加载.....", footer.getText().toString());
        waitFor(() -> rows(tab.mListView) == 12);
        assertEquals("加载完了", footer.getText().toString());

        // The first row after the headers opens the product detail.
        click(tab.mListView.getChildAt(tab.mListView.getHeaderViewsCount()));
        assertEquals(ProjectDetailActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aFilterReloadsTheList() {
        DetailFragment tab = investTab();
        click(tab.tv_project_type);
        PopupWindow popup = field(tab, "filterPopup");
        assertTrue(popup.isShowing());
        ListView choices = (ListView) popup.getContentView();
        // Five choices: picking index 3 puts its label on the filter, reloads the list down to two
        // rows and closes the popup.
        assertEquals(5, choices.getCount());
        choices.performItemClick(choices.getChildAt(3), 3, 3);
        assertEquals("大额专区", tab.tv_project_type.getText().toString());
        waitFor(() -> rows(tab.mListView) == 2);
        assertFalse(popup.isShowing());
        // the reloaded first page gives the three filter groups anew, not three more
        assertEquals(3, ((java.util.List<?>) field(tab, "filterOptions")).size());
    }

    private ProjectDetailActivity detail(int pid) {
        ProjectDetailActivity detail = start(ProjectDetailActivity.createIntent(app(), pid));
        // Waits for a non-empty title, which only appears once the product has loaded.
        waitFor(() -> detail.titleBar.findViewById(R.id.title).isShown()
                && ((TextView) detail.titleBar.findViewById(R.id.title)).length() > 0);
        return detail;
    }

    @Test
    public void aPresaleCountsDownUntilTheScreenIsLeft() {
        // Built by hand instead of through start(), so the controller can later drive pause, stop
        // and destroy; product 8 is a presale whose button counts down from a time starting 01:.
        ActivityController<ProjectDetailActivity> controller = Robolectric.buildActivity(ProjectDetailActivity.class, ProjectDetailActivity.createIntent(app(), 8)).setup();
        ProjectDetailActivity detail = controller.get();
        waitFor(() -> detail.btn_invest.getText().toString().startsWith("即将开售 01:"));
        controller.pause().stop().destroy();
        // No tick may stay queued after destroy, or the countdown would keep running for a screen
        // that is gone.
        assertFalse(detail.countdownHandler.hasMessages(0));
    }

    @Test
    public void investingFromTheDetailNeedsALoginAndAnOpenAccount() throws Exception {
        // Logged out, the invest button sends the user to LoginActivity.
        click(detail(2).btn_invest);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        loginAs("13900000000");
        ProjectDetailActivity notOpen = detail(2);
        click(notOpen.btn_invest);
        // Logged in without an opened account, the not-opened dialog is the only fragment.
        assertTrue(notOpen.getSupportFragmentManager().getFragments().get(0) instanceof NotOpenAccountDialogFragment);

        loginAs("13800000000");
        click(detail(2).btn_invest);
        Intent form = nextStarted();
        assertEquals(InvestActivity.class.getName(), form.getComponent().getClassName());
        // With an opened account, the order form gets the product id as PID.
        assertEquals(2, form.getIntExtra("PID", 0));
    }

    @Test
    public void theDetailShowsItsFiguresAndTags() {
        ProjectDetailActivity detail = detail(2);
        // Product 2 is seeded at 8.5% a year with 350,000 left and two tags; tapping a tag opens
        // the popup of tag texts, and btn_know closes it.
        assertEquals("8.5%", detail.tvYearIrr.getText().toString());
        assertEquals("350,000.0元", detail.tvLeftInvest.getText().toString());
        assertEquals(2, detail.idFlowlayout.getChildCount());
        click(detail.idFlowlayout.getChildAt(0));
        PopupWindow tags = field(detail, "tagDetailPopup");
        assertTrue(tags.isShowing());
        assertTrue(texts(tags.getContentView()), texts(tags.getContentView()).contains("资金由银行存管"));
        click(tags.getContentView().findViewById(R.id.btn_know));
        assertFalse(tags.isShowing());
    }

    @Test
    public void theCalculatorHandsTheAmountToTheOrderForm() throws Exception {
        loginAs("13800000000");
        click(detail(2).findViewById(R.id.iv_calculator));
        CalculatorActivity calculator = start(nextStarted());
        // A lone dot is not a number, so investing with it shows the multiple-of-100 rule.
        calculator.etMoney.setText(".");
        click(calculator.findViewById(R.id.tv_invest));
        assertEquals("100的倍数起投", ShadowToast.getTextOfLatestToast());
        calculator.etMoney.setText("10000");
        // 10000 * 8.5% / 365 = 2.3287 a day, cut to 2.32, for 30 days
        assertEquals("69.60", ((TextView) calculator.findViewById(R.id.tv_earn)).getText().toString());
        // Points scale with the amount at 2 per hundred, so 10000 gives 200, as 1000 gives 20 in
        // the order tests.
        assertEquals("200", ((TextView) calculator.findViewById(R.id.tv_score)).getText().toString());
        // The calculator hands its amount to InvestActivity, which fills it in once the form has
        // loaded.
        click(calculator.findViewById(R.id.tv_invest));
        InvestActivity form = start(nextStarted());
        waitFor(() -> "10000".equals(form.etInvestMoney.getText().toString()));
        assertTrue(form.btn_invest.isEnabled());
    }

    private InvestActivity orderForm(int pid) throws Exception {
        loginAs("13800000000");
        InvestActivity form = start(InvestActivity.createIntent(app(), pid));
        // The form is ready when the amount field is enabled and the remaining amount is shown.
        waitFor(() -> form.etInvestMoney.isEnabled() && form.tvLeftMoney.length() > 0);
        return form;
    }

    @Test
    public void anOrderOpensThePaymentForm() throws Exception {
        InvestActivity form = orderForm(2);
        form.etInvestMoney.setText("1000");
        // 1000 * 8.5% / 365 = 0.2328, cut to 0.23, for 30 days; 2 points a hundred
        assertEquals("预期收益: 6.90元+20积分", form.tvEarnings.getText().toString());
        click(form.btn_invest);
        Intent payment = awaitStarted();
        assertEquals(WebViewActivity.class.getName(), payment.getComponent().getClassName());
        pay(payment.getStringExtra("HTMLCODE"));
        assertEquals("", form.etInvestMoney.getText().toString());
    }

    @Test
    public void theAmountIsCheckedAgainstTheRulesTheRemainderAndTheBalance() throws Exception {
        InvestActivity form = orderForm(3);
        // 150 is not a multiple of 100, so the earnings line shows the rule and the button is
        // disabled; a lone dot gives the same line.
        form.etInvestMoney.setText("150");
        assertEquals("投资金额需100元的整数倍", form.tvEarnings.getText().toString());
        assertFalse(form.btn_invest.isEnabled());
        form.etInvestMoney.setText(".");
        assertEquals("投资金额需100元的整数倍", form.tvEarnings.getText().toString());

        // Product 3 has 200000.0 left, so 300000 opens a dialog offering the remainder, and its
        // pay button puts 200000.0 into the field.
        form.etInvestMoney.setText("300000");
        click(form.btn_invest);
        View remainder = form.getSupportFragmentManager().getFragments().get(0).getView();
        assertTrue(texts(remainder), texts(remainder).contains("该标的剩余可投的最大金额为200000.0元"));
        click(remainder.findViewById(R.id.tv_pay));
        assertEquals("200000.0", form.etInvestMoney.getText().toString());

        InvestActivity big = orderForm(4);
        // On product 4, an amount of 60000 opens the balance-shortfall dialog for this user.
        big.etInvestMoney.setText("60000");
        click(big.btn_invest);
        View balance = big.getSupportFragmentManager().getFragments().get(0).getView();
        assertTrue(texts(balance), texts(balance).contains("账户余额还差"));
    }

    @Test
    public void aCouponRaisesTheEarningsAndIsUsedByTheOrder() throws Exception {
        InvestActivity form = orderForm(2);
        form.etInvestMoney.setText("1000");
        click(form.findViewById(R.id.ll_coupon));
        CouponListPopupWindow coupons = field(form, "couponPopup");
        // The coupon popup holds its lists in a pager; child 0 holds the usable coupons.
        ListView usable = (ListView) ((android.support.v4.view.ViewPager) coupons.getContentView()
                .findViewById(R.id.viewPager)).getChildAt(0).findViewById(R.id.list_view);
        assertEquals(2, rows(usable));
        // Picks position 2, which sets the +0.5% rate coupon and raises the rate used for the
        // earnings.
        usable.performItemClick(usable.getChildAt(2), 2, 2);
        assertEquals("+0.5%加息券", form.tv_coupon.getText().toString());
        // the rate is 8.5% + 0.5%: 1000 * 9% / 365 = 0.2465, cut to 0.24, for 30 days
        assertEquals("预期收益: 7.20元+20积分", form.tvEarnings.getText().toString());

        click(form.btn_invest);
        pay(awaitStarted().getStringExtra("HTMLCODE"));
        // After paying, a new form on the same product shows one coupon, one fewer than the two
        // usable before, so the order used the coupon.
        InvestActivity again = start(InvestActivity.createIntent(app(), 2));
        waitFor(() -> again.tv_coupon.length() > 0);
        assertEquals("有1张卡券", again.tv_coupon.getText().toString());
    }

    @Test
    public void anUnpaidOrderIsOfferedForCancelling() throws Exception {
        loginAs("13800000000");
        // Built by hand, so the same controller can recreate the activity later.
        ActivityController<InvestActivity> controller = Robolectric.buildActivity(InvestActivity.class, InvestActivity.createIntent(app(), 2)).setup();
        InvestActivity first = controller.get();
        waitFor(() -> first.etInvestMoney.isEnabled() && first.tvLeftMoney.length() > 0);
        first.etInvestMoney.setText("1000");
        click(first.btn_invest);
        // The first order is left unpaid on purpose.
        awaitStarted();

        first.etInvestMoney.setText("2000");
        // A second order while one is unpaid shows a dialog instead of a payment page.
        click(first.btn_invest);
        waitFor(() -> !first.getSupportFragmentManager().getFragments().isEmpty());
        // the offer outlives the screen's recreation (a rotation)
        controller.recreate();
        // recreate builds a new activity instance, so the test must use this one and not the
        // first.
        InvestActivity form = controller.get();
        waitFor(() -> form.tvLeftMoney.length() > 0);
        Fragment unpaid = form.getSupportFragmentManager().getFragments().get(0);
        assertTrue(unpaid instanceof CancelOrderDialog);
        click(unpaid.getView().findViewById(R.id.tv_cancel));
        waitFor(() -> "关闭成功".equals(ShadowToast.getTextOfLatestToast()));

        form.etInvestMoney.setText("2000");
        // With the old order closed, the same amount now reaches a payment page.
        click(form.btn_invest);
        assertNotNull(awaitStarted().getStringExtra("HTMLCODE"));
    }
}

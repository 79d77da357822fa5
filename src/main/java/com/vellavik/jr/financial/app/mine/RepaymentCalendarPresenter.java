/*
 * Fetches repayment plan entries for RepaymentCalendarActivity and turns them into per-month
 * totals, per-day bills and an outstanding balance. Each entry is counted as refunded or pending
 * under the first day of its month and appended to the bill for its exact day; pending entries are
 * also added to the balance. The loading indicator shows before the request and hides on success
 * or error. The raw response goes to the activity along with the computed data.
 */
package com.vellavik.jr.financial.app.mine;

import com.vellavik.jr.financial.base.BasePresenter;
import com.vellavik.jr.financial.data.ApiClient;
import com.vellavik.jr.financial.model.CalendarDataVo;
import com.vellavik.jr.financial.model.CalendarDataVo2;
import com.vellavik.jr.financial.model.Result;
import com.vellavik.jr.financial.net.ResultCallback;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class RepaymentCalendarPresenter extends BasePresenter {

  private final RepaymentCalendarActivity activity;
  private ApiClient repository;
  private Map<String, String> params;

  public RepaymentCalendarPresenter(RepaymentCalendarActivity activity) {
    this.activity = activity;
    this.repository = ApiClient.getInstance();
    this.params = new HashMap<>();
  }

  public void loadCalendar() {
    activity.showLoading("");
    repository.getCalendar(params).enqueue(new ResultCallback<CalendarDataVo2>() {
      @Override
      protected void onSuccess(CalendarDataVo2 data) {
        activity.hideLoading();
        // Keys are CalendarDay values for day 1 of a month, so all entries in one month share one
        // DayTotals.
        Map<CalendarDay, DayTotals> calendarTotalData = new HashMap<>();
        // Bills keep the order in which days are first seen, and finding a day is a linear scan.
        List<DayBill> bills = new ArrayList<>();
        double balance = 0D;
        // A null response or null list counts as no entries, so the activity still gets an empty
        // map, an empty list and a zero balance.
        for (CalendarDataVo vo : data != null && data.getCalendarDataVoList() != null
            ? data.getCalendarDataVoList() : new ArrayList<CalendarDataVo>()) {
          CalendarDay calendarDay = CalendarDay.from(vo.getPlanRepaymentDate());

          // totals are grouped by the first day of each month
          DayTotals totals = calendarTotalData
              .get(new CalendarDay(calendarDay.getYear(), calendarDay.getMonth(), 1));
          // A new DayTotals goes under the same month key used for the lookup; e.g. entries due on
          // the 5th and the 20th of one month both land under day 1 of that month.
          if (totals == null) {
            totals = new DayTotals();
            calendarTotalData.put(new CalendarDay(calendarDay.getYear(), calendarDay.getMonth(), 1), totals);
          }
          // Only pending entries grow balance; e.g. in one month, pending 100 and 50 plus refunded
          // 30 give balance 150, pendingAmount 150, pendingCount 2, refundedAmount 30 and
          // refundedCount 1.
          if (isRefunded(vo)) {
            // 已还
            totals.refundedAmount += vo.getAmount();
            totals.refundedCount++;
          } else {
            // 待回款
            balance += vo.getAmount();
            totals.pendingAmount += vo.getAmount();
            totals.pendingCount++;
          }
          DayBill bill = null;

          for (DayBill day : bills) {
            if (calendarDay.equals(day.day)) {
              bill = day;
              break;
            }
          }
          if (bill == null) {
            bill = new DayBill();
            bill.day = calendarDay;
            bills.add(bill);
          }
          bill.items.add(vo);
          // Stays true only while every entry added to this day is refunded; one pending entry
          // makes it false for good.
          bill.allRefunded = bill.allRefunded && isRefunded(vo);
        }

        activity.setCalendarData(calendarTotalData, bills, balance,data);

      }

      @Override
      protected void onError(Response<Result<CalendarDataVo2>> response, Throwable t) {
        super.onError(response, t);
        activity.hideLoading();
      }
    });
  }

  public static class DayBill {

    public CalendarDay day;
    /**
     * True for a day with no entries; the first pending entry clears it.
     */
    public boolean allRefunded = true;
    public List<CalendarDataVo> items;

    public DayBill() {
      items = new ArrayList<>();
    }
  }

  public static class DayTotals {

    public double refundedAmount;
    public int refundedCount;
    public double pendingAmount;
    public int pendingCount;
  }

  /**
   * An entry counts as refunded only when its refund status is exactly 100; any other value is
   * pending.
   */
  public static boolean isRefunded(CalendarDataVo vo) {
    return vo.getRefundStatus() == 100;
  }
}

/*
 * Shows a month-by-month repayment calendar. Bill days are coloured by whether every item on them
 * is refunded, today gets its own background, tapping a bill day opens a detail dialog, and the
 * header shows the month's due and received totals. onCreate sets up the calendar and calls
 * presenter.loadCalendar. setCalendarData takes the bills, month totals and balances, stores them
 * in the fields that the decorators, the date listener and showMonthSummary read, and limits
 * paging to the months in use. Tapping the title opens a year/month picker that widens that range
 * to the chosen month.
 */
package com.vellavik.jr.financial.app.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.vellavik.jr.base.util.DensityUtils;
import com.vellavik.jr.financial.R;
import com.vellavik.jr.financial.base.BaseActivity;
import com.vellavik.jr.financial.model.CalendarDataVo;
import com.vellavik.jr.financial.model.CalendarDataVo2;
import com.vellavik.jr.financial.util.NumberFormatter;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RepaymentCalendarActivity extends BaseActivity {

  @BindView(R.id.left_iv) ImageView mLeftIv;
  @BindView(R.id.title) TextView mTitle;
  @BindView(R.id.right_text) TextView mRightText;
  @BindView(R.id.calendarView) MaterialCalendarView mCalendarView;
  @BindView(R.id.amount_duein_currentMouth) TextView mAmountDueinCurrentMouth;
  @BindView(R.id.amount_received_currentMouth) TextView mAmountReceivedCurrentMouth;
  @BindView(R.id.number_duein_currentMouth) TextView mNumberDueinCurrentMouth;
  @BindView(R.id.number_received_received_currentMouth) TextView mNumberReceivedReceivedCurrentMouth;
  @BindView(R.id.tv_repaymentAmountToday) TextView tv_repaymentAmountToday;
  @BindView(R.id.due_in_balance) TextView mDueinBalance;
  @BindView(R.id.tv_total_due_in) TextView tv_total_due_in;
  @BindView(R.id.rl_title) RelativeLayout rl_title;

  /**
   * State shared by the decorators, the date listener and the month picker; setCalendarData
   * replaces all three.
   */
  List<RepaymentCalendarPresenter.DayBill> repaymentInfos = new ArrayList<>();
  List<CalendarDay> calendarDays = new ArrayList<>();
  /**
   * Keyed by the first day of a month; see showMonthSummary.
   */
  Map<CalendarDay, RepaymentCalendarPresenter.DayTotals> dayRepaymentMap = new HashMap<>();
  RepaymentCalendarPresenter presenter;

  public static Intent newIntent(Activity activity) {
    return new Intent(activity, RepaymentCalendarActivity.class);
  }
  public static Intent newIntent(Context activity) {
    return new Intent(activity, RepaymentCalendarActivity.class);
  }


  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_repayment_calendar);
    ButterKnife.bind(this);
    StatusBarUtil.setTranslucentForImageView(this,0,rl_title);
    mCalendarView.setTopbarVisible(false);
    mCalendarView.setWeekDayLabels(new CharSequence[]{"日", "一", "二", "三", "四", "五", "六"});
    mCalendarView.setShowOtherDates(MaterialCalendarView.SHOW_ALL);

    // The first decorator matches every day and gives a transparent default background; the others
    // mark refunded, pending and today cells and their combinations.
    mCalendarView.addDecorators(new DayViewDecorator() {
      @Override public boolean shouldDecorate(CalendarDay day) {
        return true;
      }

      @Override public void decorate(DayViewFacade dayView) {
        dayView.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
      }
    }, new DayViewDecorator() {
      @Override public boolean shouldDecorate(CalendarDay day) {
        ArrayList<CalendarDay> calendarDays = new ArrayList<>();
        // Rebuilt from repaymentInfos on each call, so it reflects the latest data passed to
        // setCalendarData.
        for (RepaymentCalendarPresenter.DayBill repaymentInfo : repaymentInfos) {
          if (repaymentInfo.allRefunded) calendarDays.add(repaymentInfo.day);
        }
        return calendarDays.contains(day);
      }

      @Override public void decorate(DayViewFacade dayView) {
        dayView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_calendar_1_1));
      }
    }, new DayViewDecorator() {
      @Override public boolean shouldDecorate(CalendarDay day) {
        ArrayList<CalendarDay> calendarDays = new ArrayList<>();
        for (RepaymentCalendarPresenter.DayBill repaymentInfo : repaymentInfos) {
          if (!repaymentInfo.allRefunded) calendarDays.add(repaymentInfo.day);
        }
        return calendarDays.contains(day);
      }

      @Override public void decorate(DayViewFacade dayView) {
        dayView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_calendar_2_1));
      }
    }, new DayViewDecorator() {
      @Override public boolean shouldDecorate(CalendarDay day) {
        // Date.getYear counts from 1900, hence the +1900. Both months are compared directly
        // because they use the same 0-based numbering, which showMonthSummary turns into 1-based
        // for display.
        return day.getYear() == new Date().getYear() + 1900
            && day.getDay() == new Date().getDate()
            && day.getMonth() == new Date().getMonth();
      }

      @Override public void decorate(DayViewFacade dayView) {
        dayView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_calendar_3_1));
      }
    }, new DayViewDecorator() {
      @Override public boolean shouldDecorate(CalendarDay day) {
        ArrayList<CalendarDay> calendarDays = new ArrayList<>();
        for (RepaymentCalendarPresenter.DayBill repaymentInfo : repaymentInfos) {
          if (repaymentInfo.allRefunded) calendarDays.add(repaymentInfo.day);
        }
        return calendarDays.contains(day) && day.getYear() == new Date().getYear() + 1900
            && day.getDay() == new Date().getDate()
            && day.getMonth() == new Date().getMonth();
      }

      @Override public void decorate(DayViewFacade dayView) {
        dayView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_calendar_3_2));
      }
    }, new DayViewDecorator() {
      @Override public boolean shouldDecorate(CalendarDay day) {
        ArrayList<CalendarDay> calendarDays = new ArrayList<>();
        for (RepaymentCalendarPresenter.DayBill repaymentInfo : repaymentInfos) {
          if (!repaymentInfo.allRefunded) calendarDays.add(repaymentInfo.day);
        }
        return calendarDays.contains(day) && day.getYear() == new Date().getYear() + 1900
            && day.getDay() == new Date().getDate()
            && day.getMonth() == new Date().getMonth();
      }

      @Override public void decorate(DayViewFacade dayView) {
        dayView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_calendar_3_3));
      }
    });
    mCalendarView.setOnDateChangedListener(new OnDateSelectedListener() {
      @Override public void onDateSelected(MaterialCalendarView materialCalendarView, CalendarDay calendarDay, boolean selected) {
        // Opens the dialog for the first bill on the tapped day; tapping a day without bills does
        // nothing.
        for (RepaymentCalendarPresenter.DayBill repaymentInfo : repaymentInfos) {
          if (calendarDay.equals(repaymentInfo.day)) {
            CalendarDatasDialog.newInstance(repaymentInfo).show(getSupportFragmentManager(), "");
            return;
          }
        }
      }
    });
    mCalendarView.setOnMonthChangedListener(new OnMonthChangedListener() {
      @Override public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
        showMonthSummary(date);
      }
    });
    mCalendarView.setTileHeight(DensityUtils.dpToPx(this, 40.0F));
    presenter = new RepaymentCalendarPresenter(this);
    presenter.loadCalendar();
  }

  @OnClick({ R.id.left_iv, R.id.right_text, R.id.title }) public void onClick(View view) {
    switch (view.getId()) {
      case R.id.left_iv:
        finish();
        break;
      case R.id.right_text:
        // Jumps the calendar back to the current month.
        mCalendarView.setCurrentDate(new CalendarDay());
        break;
      case R.id.title:
        new DateBottomSheetDialog(this).setSelectedDate(new CalendarDay())
            .setListener((year, month) -> {

              // Works on a copy so the stored calendarDays is not changed. The chosen month's
              // first day is added only when absent, then the list is sorted so setCalendarDayList
              // sees the earliest and latest months at its ends.
              List<CalendarDay> months = new ArrayList<>(calendarDays);
              CalendarDay aDay = new CalendarDay(year, month, 1);
              if (!months.contains(aDay)) months.add(aDay);
              Collections.sort(months, new Comparator() {
                @Override public int compare(Object o1, Object o2) {
                  return compareDays((CalendarDay) o1, (CalendarDay) o2);
                }

                public int compareDays(CalendarDay s1, CalendarDay s2) {
                  return s1.isBefore(s2) ? -1 : 1;
                }
              });
              setCalendarDayList(months);
              mCalendarView.setCurrentDate(aDay);
              showMonthSummary(aDay);
            })
            .show();
        break;
    }
  }

  /** The calendar pages through the months from the first to the last of the sorted list. */
  private void setCalendarDayList(List<CalendarDay> months) {
    // Needs a non-empty list; both callers supply at least one month. The last month is moved to
    // its final day so the whole month stays reachable, e.g. the first of a 30-day month becomes
    // the 30th.
    Calendar last = months.get(months.size() - 1).getCalendar();
    last.set(Calendar.DAY_OF_MONTH, last.getActualMaximum(Calendar.DAY_OF_MONTH));
    mCalendarView.state().edit().setMinimumDate(months.get(0)).setMaximumDate(last).commit();
  }

  private void showMonthSummary(CalendarDay date) {
    mTitle.setText(date.getYear() + "年" + (date.getMonth() + 1) + "月");
    // Totals are looked up by the month's first day. A month with no entry falls back to a fresh
    // DayTotals.
    RepaymentCalendarPresenter.DayTotals totals = dayRepaymentMap.get(new CalendarDay(date.getYear(), date.getMonth(), 1));
    if (totals == null) totals = new RepaymentCalendarPresenter.DayTotals();
    mAmountDueinCurrentMouth.setText(NumberFormatter.formatMoney(totals.pendingAmount));
    mAmountReceivedCurrentMouth.setText(NumberFormatter.formatMoney(totals.refundedAmount));
    mNumberDueinCurrentMouth.setText(totals.pendingCount + "");
    mNumberReceivedReceivedCurrentMouth.setText(totals.refundedCount + "");
  }

  public void setCalendarData(Map<CalendarDay, RepaymentCalendarPresenter.DayTotals> dayRepaymentMap,
      List<RepaymentCalendarPresenter.DayBill> repaymentInfos, double dueinBalance, CalendarDataVo2 calendarDataVo) {
    this.repaymentInfos = repaymentInfos;
    this.dayRepaymentMap = dayRepaymentMap;
    mDueinBalance.setText(NumberFormatter.formatMoney(dueinBalance));
    calendarDays = new ArrayList<>();
    CalendarDay now = new CalendarDay();
    // The current month is always included, so the list is never empty and paging can reach today
    // even when there are no bills.
    calendarDays.add(new CalendarDay(now.getYear(), now.getMonth(), 1));
    for (RepaymentCalendarPresenter.DayBill repaymentInfo : repaymentInfos) {
      CalendarDay firstDay = new CalendarDay(repaymentInfo.day.getYear(), repaymentInfo.day.getMonth(), 1);
      if (!calendarDays.contains(firstDay)) calendarDays.add(firstDay);
      // Only days with unrefunded bills are reordered: unrefunded items come first, then each
      // group is ordered by planned repayment date. Example: a refunded item due on the 1st and an
      // unrefunded one due on the 5th end up with the unrefunded one first.
      if (!repaymentInfo.allRefunded) {
        Collections.sort(repaymentInfo.items, new Comparator() {
          @Override public int compare(Object o1, Object o2) {
            return compareRepayments((CalendarDataVo) o1, (CalendarDataVo) o2);
          }

          public int compareRepayments(CalendarDataVo s1, CalendarDataVo s2) {
            if (RepaymentCalendarPresenter.isRefunded(s1) == RepaymentCalendarPresenter.isRefunded(s2)) {
              return s1.getPlanRepaymentDate().compareTo(s2.getPlanRepaymentDate());
            }
            return !RepaymentCalendarPresenter.isRefunded(s1) ? -1 : 1;
          }
        });
      }
    }
    Collections.sort(calendarDays, new Comparator() {
      @Override public int compare(Object o1, Object o2) {
        return compareDays((CalendarDay) o1, (CalendarDay) o2);
      }

      public int compareDays(CalendarDay s1, CalendarDay s2) {
        return s1.isBefore(s2) ? -1 : 1;
      }
    });
    // Paging is limited to the sorted months before the view is moved to the current month.
    setCalendarDayList(calendarDays);
    mCalendarView.setCurrentDate(new CalendarDay());
    showMonthSummary(now);
    // A null calendarDataVo shows "0.00" in both fields, while mDueinBalance always comes from the
    // dueinBalance parameter.
    tv_repaymentAmountToday.setText(calendarDataVo == null ? "0.00" : NumberFormatter.formatMoney(calendarDataVo.getRepaymentAmountToday()));
    tv_total_due_in.setText(calendarDataVo == null ? "0.00" : NumberFormatter.formatMoney(calendarDataVo.getDueinBalance()));
  }
}

/*
 * Wraps two summary amounts together with a list of CalendarDataVo entries. No total is computed
 * from the list; both amounts are stored as given.
 */
package com.vellavik.jr.financial.model;

import java.util.List;

public class CalendarDataVo2 {
    private double dueinBalance;//当月待收金额
    private double repaymentAmountToday; // 今日待收金额
    /**
     * Null until set; the getter hands back the stored list itself, so edits through it change
     * this object.
     */
    private List<CalendarDataVo> calendarDataVoList;

    public double getDueinBalance() {
        return dueinBalance;
    }

    public void setDueinBalance(double dueinBalance) {
        this.dueinBalance = dueinBalance;
    }

    public double getRepaymentAmountToday() {
        return repaymentAmountToday;
    }

    public void setRepaymentAmountToday(double repaymentAmountToday) {
        this.repaymentAmountToday = repaymentAmountToday;
    }

    public List<CalendarDataVo> getCalendarDataVoList() {
        return calendarDataVoList;
    }

    public void setCalendarDataVoList(List<CalendarDataVo> calendarDataVoList) {
        this.calendarDataVoList = calendarDataVoList;
    }
}

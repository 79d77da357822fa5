/*
 * Describes one repayment-calendar entry: amounts, an earning date, planned and actual dates, a
 * project name, a status and two counts. It has plain getters and setters, and no field is derived
 * from another.
 */
package com.vellavik.jr.financial.model;

import java.util.Date;

/**
 * The boxed fields (refundStatus, dateSame and the two counts) may be null, so callers that unbox
 * them need a null check first.
 */
public class CalendarDataVo {

    private double amount;//表示回款或者计划回款金额
    private double investAmount; //记录投资人投资金额
    private Date startEarnDate;//收益日
    private Date date;//表示回款日期

    private Date planRepaymentDate;//计划回款日期
    /**
     * Planned and actual times are separate fields, and nothing here fills one from the other, so
     * an actual date stays null until it is set.
     */
    private Date planExpirydate; //计划到期时间

    private Date realExpiryDate;  // 实际到期时间
    private Date realRepayDate;   // 实际回款时间

    private String pname; //项目名
    private Integer refundStatus; // 回款状态
    /**
     * Starts at 1 but is a boxed Integer, so setInvestPeriod(null) replaces the default with null
     * rather than restoring 1.
     */
    private Integer investPeriod = 1; //表示投资期数，默认为一期
    /**
     * Same default rule as investPeriod: it is 1 until set, and null if set to null.
     */
    private Integer refundItemSize = 1; //表示一期投资的回款笔数

    private Boolean dateSame;

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public Integer getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(Integer refundStatus) {
        this.refundStatus = refundStatus;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getInvestAmount() {
        return investAmount;
    }

    public void setInvestAmount(double investAmount) {
        this.investAmount = investAmount;
    }

    public Date getStartEarnDate() {
        return startEarnDate;
    }

    public void setStartEarnDate(Date startEarnDate) {
        this.startEarnDate = startEarnDate;
    }

    /**
     * The getters return the stored Date itself, so changing the returned object changes this
     * entry too.
     */
    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public Date getPlanRepaymentDate() {
        return planRepaymentDate;
    }

    public void setPlanRepaymentDate(Date planRepaymentDate) {
        this.planRepaymentDate = planRepaymentDate;
    }

    public Date getPlanExpirydate() {
        return planExpirydate;
    }

    public void setPlanExpirydate(Date planExpirydate) {
        this.planExpirydate = planExpirydate;
    }

    public Date getRealExpiryDate() {
        return realExpiryDate;
    }

    public void setRealExpiryDate(Date realExpiryDate) {
        this.realExpiryDate = realExpiryDate;
    }

    public Date getRealRepayDate() {
        return realRepayDate;
    }

    public void setRealRepayDate(Date realRepayDate) {
        this.realRepayDate = realRepayDate;
    }

    public Integer getInvestPeriod() {
        return investPeriod;
    }

    public void setInvestPeriod(Integer investPeriod) {
        this.investPeriod = investPeriod;
    }

    public Integer getRefundItemSize() {
        return refundItemSize;
    }

    public void setRefundItemSize(Integer refundItemSize) {
        this.refundItemSize = refundItemSize;
    }

    public Boolean getDateSame() {
        return dateSame;
    }

    public void setDateSame(Boolean dateSame) {
        this.dateSame = dateSame;
    }
}

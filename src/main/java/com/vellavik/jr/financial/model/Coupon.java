/*
 * Plain bean for one coupon; numbers stay 0 and strings null when never set, and nothing here
 * validates them.
 */
package com.vellavik.jr.financial.model;

/** A coupon of the order form. type 2 adds to the rate, 3 adds to the profit, others add to the principal. */
public class Coupon {

    private String couponId;
    private String couponName;
    /**
     * An unset type reads as 0, which falls in the principal group.
     */
    private int type;
    private double value;
    /**
     * Money bounds as bare doubles; nothing here checks minMoney against maxMoney.
     */
    private double minMoney;
    private double maxMoney;
    /**
     * Kept as a raw long; this class does not interpret it.
     */
    private long expDate;
    /**
     * Day bounds as plain ints; unset ones read as 0.
     */
    private int minUseDays;
    private int maxUseDays;

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public double getMinMoney() {
        return minMoney;
    }

    public void setMinMoney(double minMoney) {
        this.minMoney = minMoney;
    }

    public double getMaxMoney() {
        return maxMoney;
    }

    public void setMaxMoney(double maxMoney) {
        this.maxMoney = maxMoney;
    }

    public long getExpDate() {
        return expDate;
    }

    public void setExpDate(long expDate) {
        this.expDate = expDate;
    }

    public int getMinUseDays() {
        return minUseDays;
    }

    public void setMinUseDays(int minUseDays) {
        this.minUseDays = minUseDays;
    }

    public int getMaxUseDays() {
        return maxUseDays;
    }

    public void setMaxUseDays(int maxUseDays) {
        this.maxUseDays = maxUseDays;
    }
}

/*
 * Holds four account amounts as doubles, with plain getters and setters and no logic.
 */
package com.vellavik.jr.financial.model;

/**
 * Nothing here ties the figures together: totalBalance is stored as given, not computed from the
 * other fields. Unset fields read as 0.0.
 */
public class AccountBalance {
    private double availableBalance;
    private double dueinBalance;
    private double totalBalance;
    private double myIncome;

    public double getAvailableBalance() {
        return availableBalance;
    }

    public void setAvailableBalance(double availableBalance) {
        this.availableBalance = availableBalance;
    }

    public double getDueinBalance() {
        return dueinBalance;
    }

    public void setDueinBalance(double dueinBalance) {
        this.dueinBalance = dueinBalance;
    }

    public double getTotalBalance() {
        return totalBalance;
    }

    public void setTotalBalance(double totalBalance) {
        this.totalBalance = totalBalance;
    }

    public double getMyIncome() {
        return myIncome;
    }

    public void setMyIncome(double myIncome) {
        this.myIncome = myIncome;
    }
}

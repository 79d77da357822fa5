/*
 * Carries the account figures shown on the user page. The balance and the latest return values are
 * strings, so any formatting happens before they are set.
 */
package com.vellavik.jr.financial.model;

/**
 *
 * 我的页面上部相关的内容
 */
public class UserInfoVo {
	private String mobile;//手机
    private String userBalance;//账户余额
    private String appTop;//图片路径，规则和首页图片类似
    private boolean isOpenAccount;//是否开通过账户

    /**
     * The latest return date and amount are kept exactly as given; nothing here parses or checks
     * them.
     */
    private String latestReturnDate;
    private String latestReturnAmount;

    public String getLatestReturnDate() {
        return latestReturnDate;
    }

    public void setLatestReturnDate(String latestReturnDate) {
        this.latestReturnDate = latestReturnDate;
    }

    public String getLatestReturnAmount() {
        return latestReturnAmount;
    }

    public void setLatestReturnAmount(String latestReturnAmount) {
        this.latestReturnAmount = latestReturnAmount;
    }

    /**
     * These accessors expose the field isOpenAccount under the property name openAccount. It reads
     * false until set.
     */
    public boolean isOpenAccount() {
        return isOpenAccount;
    }
    public void setOpenAccount(boolean isOpenAccount) {
        this.isOpenAccount = isOpenAccount;
    }
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getUserBalance() {
		return userBalance;
	}
	public void setUserBalance(String userBalance) {
		this.userBalance = userBalance;
	}
	public String getAppTop() {
		return appTop;
	}
	public void setAppTop(String appTop) {
		this.appTop = appTop;
	}
}

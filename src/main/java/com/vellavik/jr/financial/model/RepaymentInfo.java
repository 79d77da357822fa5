/*
 * Holds a repayment amount as a double and a preformatted remaining-repayment text, both read and
 * written only through plain accessors.
 */
package com.vellavik.jr.financial.model;

/**
 * 还款相关的内容
 * 
 */
public class RepaymentInfo {
	private double repaymentAmount;// 本期欠款利息累计
	private String remainText;// 剩余还款期数还款累计

	public String getRemainText() {
		return remainText;
	}

	public void setRemainText(String remainText) {
		this.remainText = remainText;
	}

	public double getRepaymentAmount() {
		return repaymentAmount;
	}

	public void setRepaymentAmount(double repaymentAmount) {
		this.repaymentAmount = repaymentAmount;
	}

}

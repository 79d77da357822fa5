/*
 * Carries the data for a single investment page: the same basic project fields as Project, plus
 * the agreement link, amount limits, two coupon lists, a rate and the available balance. Every
 * member is a plain getter or setter with no validation, so limits such as maxInvestAmount and
 * buyMinNum are only stored here and must be enforced by whatever reads them. Lists are stored by
 * reference, so changes made through a getter's result show up in this object.
 */
package com.vellavik.jr.financial.model;

import java.util.List;

public class InvestPage {
	private int pid;
	private String projectName;
	/**
	 * An unset object reads 0, which matches none of the listed codes.
	 */
	private int projectType; //1、优选定期理财；2-新手定期理财；3-优选灵活理财；4-稳赚定期理财；5-稳赚不变；6-365理财，7-周周赚理财
	private String typeName;
	private double baseIrr;
	private double addIrr;
	private int investPeriod;

	/**
	 * An int code whose meaning is not defined in this class.
	 */
	private int projectStatus;

	/**
	 * Kept as a String, so any numeric limit must be parsed by the reader.
	 */
	private String investLimitPreUser;
	
	/**
	 * Three separate values; nothing here derives one from the others or checks that they agree.
	 */
	private double remainNum;
	private double totalBuyNum;
	private double totalNum;
	
	private String agreementUrl;//	协议
	
	/**
	 * A double while the minimum is an int, so a minimum with a fraction cannot be held here.
	 */
	private double maxInvestAmount;
	private int buyMinNum;

	/**
	 * Uses 1 and 2 rather than a boolean, so the default 0 means neither and should be treated as
	 * unset.
	 */
	private int pjProject;//是否周周赚产品1不是，2是
	
	private long yureEndTime;
	
	/**
	 * The usable and unusable lists are set independently; nothing stops one coupon appearing in
	 * both or in neither.
	 */
	private List<Coupon> usableCouponList;
	private List<Coupon> unusableCouponList;
	
	/**
	 * Stored separately from baseIrr and addIrr; no code here relates them.
	 */
	private double yearRate;
	/**
	 * Read alongside maxInvestAmount but not compared with it here.
	 */
	private double availableBalance;
	
	public String getAgreementUrl() {
		return agreementUrl;
	}

	public void setAgreementUrl(String agreementUrl) {
		this.agreementUrl = agreementUrl;
	}

	public double getMaxInvestAmount() {
		return maxInvestAmount;
	}

	public void setMaxInvestAmount(double maxInvestAmount) {
		this.maxInvestAmount = maxInvestAmount;
	}

	public int getBuyMinNum() {
		return buyMinNum;
	}

	public void setBuyMinNum(int buyMinNum) {
		this.buyMinNum = buyMinNum;
	}

	public int getPid() {
		return pid;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}
	
	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}
	
	public int getProjectType() {
		return projectType;
	}

	public void setProjectType(int projectType) {
		this.projectType = projectType;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
	

	public double getBaseIrr() {
		return baseIrr;
	}

	public void setBaseIrr(double baseIrr) {
		this.baseIrr = baseIrr;
	}
	
	public double getAddIrr() {
		return addIrr;
	}
	
	public void setAddIrr(double addIrr) {
		this.addIrr = addIrr;
	}
	
	public int getInvestPeriod() {
		return investPeriod;
	}

	public void setInvestPeriod(int investPeriod) {
		this.investPeriod = investPeriod;
	}
	
	public int getProjectStatus() {
		return projectStatus;
	}

	public void setProjectStatus(int projectStatus) {
		this.projectStatus = projectStatus;
	}
	
	public String getInvestLimitPreUser() {
		return investLimitPreUser;
	}

	public void setInvestLimitPreUser(String investLimitPreUser) {
		this.investLimitPreUser = investLimitPreUser;
	}

	public double getRemainNum() {
		return remainNum;
	}

	public void setRemainNum(double remainNum) {
		this.remainNum = remainNum;
	}

	public double getTotalBuyNum() {
		return totalBuyNum;
	}

	public void setTotalBuyNum(double totalBuyNum) {
		this.totalBuyNum = totalBuyNum;
	}
	
	public double getTotalNum() {
		return totalNum;
	}

	public void setTotalNum(double totalNum) {
		this.totalNum = totalNum;
	}

	public int getPjProject() {
		return pjProject;
	}

	public void setPjProject(int pjProject) {
		this.pjProject = pjProject;
	}

	public long getYureEndTime() {
		return yureEndTime;
	}

	public void setYureEndTime(long yureEndTime) {
		this.yureEndTime = yureEndTime;
	}

	public double getYearRate() {
		return yearRate;
	}

	public void setYearRate(double yearRate) {
		this.yearRate = yearRate;
	}

	public double getAvailableBalance() {
		return availableBalance;
	}

	public void setAvailableBalance(double availableBalance) {
		this.availableBalance = availableBalance;
	}

	public List<Coupon> getUsableCouponList() {
		return usableCouponList;
	}

	public void setUsableCouponList(List<Coupon> usableCouponList) {
		this.usableCouponList = usableCouponList;
	}

	public List<Coupon> getUnusableCouponList() {
		return unusableCouponList;
	}

	public void setUnusableCouponList(List<Coupon> unusableCouponList) {
		this.unusableCouponList = unusableCouponList;
	}
}

/*
 * Holds one investment order as plain fields, each with a getter and setter; no method checks,
 * derives or converts anything, so a getter returns what its setter last stored, or the Java
 * default (0, 0.0, false, null) if it was never set. Invested amount and rates are doubles, while
 * planned and real return amounts and dates are strings, so formatting happens wherever the object
 * is filled. The two "is"-prefixed boolean fields get accessors without the prefix, so under
 * JavaBeans naming their properties read as autoInvest and usedCoupon.
 */
package com.vellavik.jr.financial.model;

public class InvestOrder {
	private int pid; //项目id 跳投资详情
	private String projectName; //	项目名称
	/**
	 * Kept apart from addIrr; nothing here adds the two, so a caller wanting the total rate must
	 * sum them, e.g. 6.0 plus 0.5 gives 6.5.
	 */
	private double baseIrr; //	基本年利率
	private double addIrr; //	加息
	/**
	 * Independent of investPeriodStr; setting this number leaves the text field unchanged, so both
	 * must be filled if both are shown.
	 */
	private int investPeriod; //	投资期限（天）
	/**
	 * Stored as a double while the return amounts below are strings, so arithmetic is only
	 * possible on this one without parsing.
	 */
	private double investAmount; //	投标金额
	private String orderId; //	前台用于一些交易操作用
	private String projectStatusStr; //	项目状态
	private String planReturnDateStr; //	预计返息日期
	private String planReturnAmount; //	预计返息
	private String realReturnDateStr; //	实际返息日期
	private String realReturnAmount; //	真实收益
	/**
	 * An int flag rather than a boolean; the values it may take are not defined in this class.
	 */
	private int repayment;//是否允许还款
	
	private boolean isAutoInvest;//是否自动
	/**
	 * Nothing ties this to totalPeriods, so a current period greater than the total is accepted as
	 * given.
	 */
	private int numberOfPeriods;//当前期数
	private int totalPeriods;//总期数
	
	/**
	 * Together with totalNum these are raw numbers; no ratio or remainder is computed here.
	 */
	private double totalBuyNum;
	private double totalNum;
	
	private String investPeriodStr;//期限
	private String detailUrl;//详情地址
	
	private boolean isUsedCoupon;//是否使用红包
	
	private int projectType;//合同类型
	
	public String getInvestPeriodStr() {
		return investPeriodStr;
	}
	public void setInvestPeriodStr(String investPeriodStr) {
		this.investPeriodStr = investPeriodStr;
	}
	public String getProjectName() {
		return projectName;
	}
	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}
	public int getPid() {
		return pid;
	}
	public void setPid(int pid) {
		this.pid = pid;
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
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public double getInvestAmount() {
		return investAmount;
	}
	public void setInvestAmount(double investAmount) {
		this.investAmount = investAmount;
	}
	public String getProjectStatusStr() {
		return projectStatusStr;
	}
	public void setProjectStatusStr(String projectStatusStr) {
		this.projectStatusStr = projectStatusStr;
	}
	public String getPlanReturnDateStr() {
		return planReturnDateStr;
	}
	public void setPlanReturnDateStr(String planReturnDateStr) {
		this.planReturnDateStr = planReturnDateStr;
	}
	public String getPlanReturnAmount() {
		return planReturnAmount;
	}
	public void setPlanReturnAmount(String planReturnAmount) {
		this.planReturnAmount = planReturnAmount;
	}
	public String getRealReturnDateStr() {
		return realReturnDateStr;
	}
	public void setRealReturnDateStr(String realReturnDateStr) {
		this.realReturnDateStr = realReturnDateStr;
	}
	public String getRealReturnAmount() {
		return realReturnAmount;
	}
	public void setRealReturnAmount(String realReturnAmount) {
		this.realReturnAmount = realReturnAmount;
	}
	public int getRepayment() {
		return repayment;
	}
	public void setRepayment(int repayment) {
		this.repayment = repayment;
	}
	/**
	 * Named from the field without its prefix, so the bean property is autoInvest even though the
	 * field is isAutoInvest.
	 */
	public boolean isAutoInvest() {
		return isAutoInvest;
	}
	public void setAutoInvest(boolean isAutoInvest) {
		this.isAutoInvest = isAutoInvest;
	}
	public int getNumberOfPeriods() {
		return numberOfPeriods;
	}
	public void setNumberOfPeriods(int numberOfPeriods) {
		this.numberOfPeriods = numberOfPeriods;
	}
	public int getTotalPeriods() {
		return totalPeriods;
	}
	public void setTotalPeriods(int totalPeriods) {
		this.totalPeriods = totalPeriods;
	}
	public String getDetailUrl() {
		return detailUrl;
	}
	public void setDetailUrl(String detailUrl) {
		this.detailUrl = detailUrl;
	}
	/**
	 * Same pattern as isAutoInvest: the field isUsedCoupon surfaces as the property usedCoupon.
	 */
	public boolean isUsedCoupon() {
		return isUsedCoupon;
	}
	public void setUsedCoupon(boolean isUsedCoupon) {
		this.isUsedCoupon = isUsedCoupon;
	}
	public int getProjectType() {
		return projectType;
	}
	public void setProjectType(int projectType) {
		this.projectType = projectType;
	}
}

/*
 * Holds list-level project data with the same field names and types as the first fields of
 * InvestPage, but neither class extends the other, so copying between them is done field by field.
 * All members are plain getters and setters with no checks.
 */
package com.vellavik.jr.financial.model;

public class Project {
	private int pid;
	private String projectName;
	/**
	 * An unset object reads 0, which is none of the listed codes.
	 */
	private int projectType; //1、优选定期理财；2-新手定期理财；3-优选灵活理财；4-稳赚定期理财；5-稳赚不变；6-365理财，7-周周赚理财
	private String typeName;
	private double baseIrr;
	private double addIrr;
	private int investPeriod;

	private int projectStatus;

	/**
	 * A String, not a number, so limits must be parsed by the reader.
	 */
	private String investLimitPreUser;
	
	/**
	 * Stored separately; no code here checks that the remaining amount fits the totals.
	 */
	private double remainNum;
	private double totalBuyNum;
	private double totalNum;
	
	/**
	 * 1 and 2 are the documented values; the default 0 is neither and signals the field was never
	 * set.
	 */
	private int pjProject;//是否周周赚产品1不是，2是
	
	/**
	 * A long whose time unit is not fixed by this class.
	 */
	private long yureEndTime;
	
	public long getYureEndTime() {
		return yureEndTime;
	}

	public void setYureEndTime(long yureEndTime) {
		this.yureEndTime = yureEndTime;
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
}

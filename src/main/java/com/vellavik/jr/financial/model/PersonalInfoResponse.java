/*
 * Groups the data for the personal center page: balance and member objects, counts, flags, the
 * bound mobile number, menu subtitles and random phrases. All members store and return values as
 * given, and objects and collections are kept by reference, not copied.
 */
package com.vellavik.jr.financial.model;

import java.util.List;
import java.util.Map;

/**
 * 个人中心页面数据封装
 */
public class PersonalInfoResponse {
	private AccountBalance accountBalance;// 账户余额
	private MemberInfo memberInfo;// 会员信息
	/**
	 * A count of coupons as an int, not a money amount, despite the field name.
	 */
	private int couponAmount;// 可用红包数
	/**
	 * A String, so a day count must be parsed before any arithmetic.
	 */
	private String remainDay;// 当前最新到期资产剩余天数
	private boolean openAccount;// 是否开户
	/**
	 * Its accessors are isSetPassword and setSetPassword, the doubled word coming from the field
	 * name.
	 */
	private boolean setPassword;// 是否设置了交易密码
	private boolean setAutoBid;// 是否开启自动投资
	/**
	 * Accessors drop the prefix, so under JavaBeans naming the property reads as loginPasswordSet.
	 */
	private boolean isLoginPasswordSet;//是否设置登录密码
	
	private String mobile;//绑定的手机号码
	
	/**
	 * The existing note says a module is hidden by leaving out its key; this class only stores the
	 * map and does not check any keys.
	 */
	private Map<String, String> menuSubTitles;//各个模块统一入口拼接文字总集合，map存储各模块title、状态（若需隐藏模块，在此json中去掉即可）
	private String gender;// 男、女
	private String trueName;// 用户姓名
	/**
	 * Kept as a list of strings; no selection or randomness happens in this class.
	 */
	private List<String> randWords;// 随机词句
	
	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getTrueName() {
		return trueName;
	}

	public void setTrueName(String trueName) {
		this.trueName = trueName;
	}

	public Map<String, String> getMenuSubTitles() {
		return menuSubTitles;
	}

	public void setMenuSubTitles(Map<String, String> menuSubTitles) {
		this.menuSubTitles = menuSubTitles;
	}

	public AccountBalance getAccountBalance() {
		return accountBalance;
	}

	public void setAccountBalance(AccountBalance accountBalance) {
		this.accountBalance = accountBalance;
	}

	public MemberInfo getMemberInfo() {
		return memberInfo;
	}

	public void setMemberInfo(MemberInfo memberInfo) {
		this.memberInfo = memberInfo;
	}

	public int getCouponAmount() {
		return couponAmount;
	}

	public void setCouponAmount(int couponAmount) {
		this.couponAmount = couponAmount;
	}

	public String getRemainDay() {
		return remainDay;
	}

	public void setRemainDay(String remainDay) {
		this.remainDay = remainDay;
	}

	public boolean isOpenAccount() {
		return openAccount;
	}

	public void setOpenAccount(boolean openAccount) {
		this.openAccount = openAccount;
	}

	public boolean isSetPassword() {
		return setPassword;
	}

	public void setSetPassword(boolean setPassword) {
		this.setPassword = setPassword;
	}

	public boolean isSetAutoBid() {
		return setAutoBid;
	}

	public void setSetAutoBid(boolean setAutoBid) {
		this.setAutoBid = setAutoBid;
	}

	public boolean isLoginPasswordSet() {
		return isLoginPasswordSet;
	}

	public void setLoginPasswordSet(boolean isLoginPasswordSet) {
		this.isLoginPasswordSet = isLoginPasswordSet;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public List<String> getRandWords() {
		return randWords;
	}

	public void setRandWords(List<String> randWords) {
		this.randWords = randWords;
	}
}

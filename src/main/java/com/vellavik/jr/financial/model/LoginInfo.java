/*
 * Holds the session data returned by the server after login, through plain getters and setters.
 */
package com.vellavik.jr.financial.model;

/**
 * 登录后服务器返回的信息
 */
public class LoginInfo {
	private String uuid; // 设备uuid，用于后期自动登录验证
	private String mobile; // 手机号码
	/**
	 * Each header pair below is set in two calls, name and value, so a request needs both fields
	 * filled before the header can be built.
	 */
	private String sessionId; // 会话id，访问服务地址时需添加到请求地址中
	private String loginTokenName; // 请求header中的token名
	private String loginToken; // 请求header中的token值
	private String serverCookieName; // 请求header中的cookie名
	private String serverCookie; // 请求header中的cookie值
	/**
	 * The three flags default to false until set, so an object built without server data reads as
	 * no password, no account and not new.
	 */
	private boolean passwordSet; // 是否设置交易密码
	private boolean openAccount; // 是否开户
	/**
	 * The existing note gives two readings; the class stores only the boolean and does not choose
	 * between them.
	 */
	private boolean newUser; // 是否新用户“是否首次投标”
	
	public String getSessionId() {
		return sessionId;
	}
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
	public String getLoginTokenName() {
		return loginTokenName;
	}
	public void setLoginTokenName(String loginTokenName) {
		this.loginTokenName = loginTokenName;
	}
	public String getLoginToken() {
		return loginToken;
	}
	public void setLoginToken(String loginToken) {
		this.loginToken = loginToken;
	}
	public String getServerCookieName() {
		return serverCookieName;
	}
	public void setServerCookieName(String serverCookieName) {
		this.serverCookieName = serverCookieName;
	}
	public String getServerCookie() {
		return serverCookie;
	}
	public void setServerCookie(String serverCookie) {
		this.serverCookie = serverCookie;
	}
	public boolean isPasswordSet() {
		return passwordSet;
	}
	public void setPasswordSet(boolean passwordSet) {
		this.passwordSet = passwordSet;
	}
	public boolean isOpenAccount() {
		return openAccount;
	}
	public void setOpenAccount(boolean openAccount) {
		this.openAccount = openAccount;
	}
	public boolean isNewUser() {
		return newUser;
	}
	public void setNewUser(boolean newUser) {
		this.newUser = newUser;
	}
	public String getUuid() {
		return uuid;
	}
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
}

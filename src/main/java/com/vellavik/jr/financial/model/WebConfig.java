/*
 * Holds the per-page settings for an online web view: title bar images and text, the target of the
 * right-hand button, the login requirement and share data. Every member is a plain accessor, so
 * unset strings are null and isNeedLogin is false.
 */
package com.vellavik.jr.financial.model;

import com.vellavik.jr.sharesdk.ShareMsg;

/**
 * 在线化webview页面的配置
 * 
 * 
 */
public class WebConfig {
	private String leftImg;// 左上角按钮
	private String titleBg;// 标题背景
	private String rightImg;// 右上角图标
	private String rightStr;// 右上角文字
	private String rightUrl;// 右上角按钮forward
	private boolean isNeedLogin;// 是否需要登录
	/**
	 * The ShareMsg object is stored by reference as given, and it is null when the page has no
	 * share data.
	 */
	private ShareMsg shareContent;// 分享信息

	public String getLeftImg() {
		return leftImg;
	}

	public void setLeftImg(String leftImg) {
		this.leftImg = leftImg;
	}

	public String getTitleBg() {
		return titleBg;
	}

	public void setTitleBg(String titleBg) {
		this.titleBg = titleBg;
	}

	public String getRightImg() {
		return rightImg;
	}

	public void setRightImg(String rightImg) {
		this.rightImg = rightImg;
	}

	public String getRightStr() {
		return rightStr;
	}

	public void setRightStr(String rightStr) {
		this.rightStr = rightStr;
	}

	public String getRightUrl() {
		return rightUrl;
	}

	public void setRightUrl(String rightUrl) {
		this.rightUrl = rightUrl;
	}

	public boolean isNeedLogin() {
		return isNeedLogin;
	}

	/**
	 * The setter drops the "is" prefix, so the property name is needLogin.
	 */
	public void setNeedLogin(boolean isNeedLogin) {
		this.isNeedLogin = isNeedLogin;
	}

	public ShareMsg getShareContent() {
		return shareContent;
	}

	public void setShareContent(ShareMsg shareContent) {
		this.shareContent = shareContent;
	}
}

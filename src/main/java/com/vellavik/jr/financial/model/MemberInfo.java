/*
 * Holds three strings for the member area, with no logic.
 */
package com.vellavik.jr.financial.model;

public class MemberInfo {
	/**
	 * Stored as given; the form of the icon value is not checked.
	 */
	private String memberIcon;// 界面左上角会员图标
	private String memberGradeName;// 会员等级描述
	private String memberUrl;// 会员界面地址

	public String getMemberIcon() {
		return memberIcon;
	}
	public void setMemberIcon(String memberIcon) {
		this.memberIcon = memberIcon;
	}
	public String getMemberGradeName() {
		return memberGradeName;
	}
	public void setMemberGradeName(String memberGradeName) {
		this.memberGradeName = memberGradeName;
	}
	public String getMemberUrl() {
		return memberUrl;
	}
	public void setMemberUrl(String memberUrl) {
		this.memberUrl = memberUrl;
	}
}

/*
 * Describes one configurable entry: a group number, titles, normal and active image strings, two
 * URLs, and several boolean flags. All fields are plain data with getters and setters, and none is
 * computed from another.
 */
package com.vellavik.jr.financial.model;

public class ConfigInfo {
    /**
     * Unset numbers read as 0 and unset booleans as false, so an entry sent without flags reports
     * all of them as false.
     */
    private int group;
    private String title;
    private String subTitle;
    private String img;
    private String activeImg;
    /**
     * noLoginUrl and loginUrl are stored side by side; nothing here chooses between them, so that
     * choice is left to the caller.
     */
    private String noLoginUrl;
    private String loginUrl;
    private boolean needLogin;
    private boolean appOrigin;
    private boolean originHeader;
    private boolean needOpenAccount;  // 是否需要开户 true:需要
    /**
     * Unlike the other fields, this one is public, so it can be read or written directly as well
     * as through its accessors.
     */
    public String smallTag; // 小标签

    public String getSmallTag() {
        return smallTag;
    }

    public void setSmallTag(String smallTag) {
        this.smallTag = smallTag;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getActiveImg() {
        return activeImg;
    }

    public void setActiveImg(String activeImg) {
        this.activeImg = activeImg;
    }

    public int getGroup() {
        return group;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getNoLoginUrl() {
        return noLoginUrl;
    }

    public void setNoLoginUrl(String noLoginUrl) {
        this.noLoginUrl = noLoginUrl;
    }

    public String getLoginUrl() {
        return loginUrl;
    }

    public void setLoginUrl(String loginUrl) {
        this.loginUrl = loginUrl;
    }

    public boolean isNeedLogin() {
        return needLogin;
    }

    public void setNeedLogin(boolean needLogin) {
        this.needLogin = needLogin;
    }

    public boolean isAppOrigin() {
        return appOrigin;
    }

    public void setAppOrigin(boolean appOrigin) {
        this.appOrigin = appOrigin;
    }

    public boolean isOriginHeader() {
        return originHeader;
    }

    public void setOriginHeader(boolean originHeader) {
        this.originHeader = originHeader;
    }

    public boolean isNeedOpenAccount() {
        return needOpenAccount;
    }

    public void setNeedOpenAccount(boolean needOpenAccount) {
        this.needOpenAccount = needOpenAccount;
    }
}

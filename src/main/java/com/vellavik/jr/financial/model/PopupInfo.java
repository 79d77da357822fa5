/*
 * Plain bean for one popup; type decides the page it appears on.
 */
package com.vellavik.jr.financial.model;

/** A popup: type 0 on the home page, 1 on the coupon page. */
public class PopupInfo {

    /**
     * Unset reads as 0, the home-page case.
     */
    private int type;
    private String name;
    private String imgUrl;
    /**
     * An int flag rather than a boolean; it reads 0 when unset.
     */
    private int isNeedLogin;
    /**
     * The target address, stored as given.
     */
    private String jumpUrl;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getIsNeedLogin() {
        return isNeedLogin;
    }

    public void setIsNeedLogin(int isNeedLogin) {
        this.isNeedLogin = isNeedLogin;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }
}

/*
 * Plain bean with setters and no logic; each field stays null or false until its setter runs.
 */
package com.vellavik.jr.financial.model;

/** A banner or the launch ad: its image and the page it opens. */
public class Banner {

    private String img;
    private String url;
    /**
     * False unless set.
     */
    private boolean loginEnterType;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isLoginEnterType() {
        return loginEnterType;
    }

    public void setLoginEnterType(boolean loginEnterType) {
        this.loginEnterType = loginEnterType;
    }
}

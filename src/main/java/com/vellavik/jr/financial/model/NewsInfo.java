/*
 * Plain bean shared by two screens; its getters return the fields as set, with null for strings
 * never set.
 */
package com.vellavik.jr.financial.model;

/** A news item of the discover page, or a notice of the home page. */
public class NewsInfo {

    /**
     * Reads 0 when unset.
     */
    private int id;
    /**
     * Image URL string, null when absent.
     */
    private String imgUrl;
    private String title;
    private String subTitle;
    private String typeName;
    /**
     * A link string kept as given; nothing here checks its form.
     */
    private String outLink;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getOutLink() {
        return outLink;
    }

    public void setOutLink(String outLink) {
        this.outLink = outLink;
    }
}

/*
 * Holds one points-shop item: its name, its price in points, an image address and a link address.
 * All values are set through plain setters with no checks, so any field not set stays null, or 0
 * for the points.
 */
package com.vellavik.jr.financial.model;

/** A goods item of the points shop. */
public class ScoreGoods {

    private String name;
    /**
     * Stored as a double, so a price can carry a fractional part.
     */
    private double points;
    private String picUrl;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getPoints() {
        return points;
    }

    public void setPoints(double points) {
        this.points = points;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

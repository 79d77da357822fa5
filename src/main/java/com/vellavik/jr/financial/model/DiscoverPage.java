/*
 * Bundles three lists (Banner, ScoreGoods and NewsInfo), a shop login flag and two customer
 * service strings, and holds no logic of its own.
 */
package com.vellavik.jr.financial.model;

import java.util.List;

public class DiscoverPage {

    /**
     * Each list is null until set, and its getter returns the stored list itself, so callers
     * should check for null before iterating.
     */
    private List<Banner> topBannerList;
    private List<ScoreGoods> pointsMallProductList;
    private List<NewsInfo> discoverNewsList;
    /**
     * Defaults to false when it is never set, which reads as no login being needed.
     */
    private boolean needLoginForShop;  // 跳转兑换商城商品详情页是否登录
    // 客服电话
    private String customerServiceNumber;
    // 客服电话接听时间
    private String customerServiceTime;

    /**
     * Both customer service strings are returned exactly as stored; no formatting or validation
     * happens here.
     */
    public String getCustomerServiceTime() {
        return customerServiceTime;
    }

    public void setCustomerServiceTime(String customerServiceTime) {
        this.customerServiceTime = customerServiceTime;
    }

    public String getCustomerServiceNumber() {
        return customerServiceNumber;
    }

    public void setCustomerServiceNumber(String customerServiceNumber) {
        this.customerServiceNumber = customerServiceNumber;
    }

    public List<Banner> getTopBannerList() {
        return topBannerList;
    }

    public void setTopBannerList(List<Banner> topBannerList) {
        this.topBannerList = topBannerList;
    }

    public List<ScoreGoods> getPointsMallProductList() {
        return pointsMallProductList;
    }

    public void setPointsMallProductList(List<ScoreGoods> pointsMallProductList) {
        this.pointsMallProductList = pointsMallProductList;
    }

    public List<NewsInfo> getDiscoverNewsList() {
        return discoverNewsList;
    }

    public void setDiscoverNewsList(List<NewsInfo> discoverNewsList) {
        this.discoverNewsList = discoverNewsList;
    }

    public boolean isNeedLoginForShop() {
        return needLoginForShop;
    }

    public void setNeedLoginForShop(boolean needLoginForShop) {
        this.needLoginForShop = needLoginForShop;
    }
}

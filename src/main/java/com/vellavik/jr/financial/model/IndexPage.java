/*
 * Plain bean holding every block of the home page; each block is null until set, so callers check
 * before use.
 */
package com.vellavik.jr.financial.model;

import java.util.List;

/** The home page. */
public class IndexPage {

    /**
     * The lists may be null; CollectionUtils.sizeOf gives 0 for them without a separate null
     * check.
     */
    private List<Banner> topBannerList;
    /**
     * Holds NewsInfo items, used here as notices.
     */
    private List<NewsInfo> newsList;
    private RepaymentInfo repaymentInfo;
    private List<ConfigInfo> middleTabList;
    /**
     * A single project, kept apart from recommendProjectList.
     */
    private Project newBieProject;
    private List<Project> recommendProjectList;
    /**
     * One Banner, while topBannerList holds several of the same type.
     */
    private Banner bottomBanner;

    public List<Banner> getTopBannerList() {
        return topBannerList;
    }

    public void setTopBannerList(List<Banner> topBannerList) {
        this.topBannerList = topBannerList;
    }

    public List<NewsInfo> getNewsList() {
        return newsList;
    }

    public void setNewsList(List<NewsInfo> newsList) {
        this.newsList = newsList;
    }

    public RepaymentInfo getRepaymentInfo() {
        return repaymentInfo;
    }

    public void setRepaymentInfo(RepaymentInfo repaymentInfo) {
        this.repaymentInfo = repaymentInfo;
    }

    public List<ConfigInfo> getMiddleTabList() {
        return middleTabList;
    }

    public void setMiddleTabList(List<ConfigInfo> middleTabList) {
        this.middleTabList = middleTabList;
    }

    public Project getNewBieProject() {
        return newBieProject;
    }

    public void setNewBieProject(Project newBieProject) {
        this.newBieProject = newBieProject;
    }

    public List<Project> getRecommendProjectList() {
        return recommendProjectList;
    }

    public void setRecommendProjectList(List<Project> recommendProjectList) {
        this.recommendProjectList = recommendProjectList;
    }

    public Banner getBottomBanner() {
        return bottomBanner;
    }

    public void setBottomBanner(Banner bottomBanner) {
        this.bottomBanner = bottomBanner;
    }
}

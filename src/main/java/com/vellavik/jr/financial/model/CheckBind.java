/*
 * Plain bean of two strings, both null until their setters run; it holds no checks of its own.
 */
package com.vellavik.jr.financial.model;

/** The current activity page offered after a login. */
public class CheckBind {

    private String activityName;
    private String activityUrl;

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }
}

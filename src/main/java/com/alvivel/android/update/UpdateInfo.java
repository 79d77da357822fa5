/*
 * Holds the details of one available update: its type, version name, version code and download
 * URL. It is Serializable, so an instance can be stored or passed as a single value.
 */
package com.alvivel.android.update;

import java.io.Serializable;

public class UpdateInfo implements Serializable {

    private String updateType;
    private String versionName;
    /**
     * Kept as a String, so UpdateManager matches version codes by exact text and never compares
     * them numerically.
     */
    private String versionCode;
    private String downloadUrl;

    public String getVersionCode() {
        return versionCode;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getUpdateType() {
        return updateType;
    }
}

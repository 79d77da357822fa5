/*
 * Holds the extra as an unparsed JSON string; callers parse it into ExtInfo themselves.
 */
package com.vellavik.jr.financial.model;

/** A push's extra, whose extInfo is the JSON of an ExtInfo. */
public class JPushMsg {

    private String extInfo;

    public String getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }
}

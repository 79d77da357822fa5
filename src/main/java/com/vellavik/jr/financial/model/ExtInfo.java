/*
 * Holds extra data for one message: an int type, a creation time, a redirect flag, the content
 * text and a target URL.
 */
package com.vellavik.jr.financial.model;

public class ExtInfo {

    /**
     * When unset, the type reads as 0.
     */
    private int backMessageType; // 跳转类型
    /**
     * Kept as the raw String; nothing here parses it into a date.
     */
    private String createdTime;
    /**
     * The accessors are named isRedirct and setRedirct, which drop the field's "is" prefix in the
     * setter.
     */
    private boolean isRedirct;
    private String messageContent; // 消息内容
    private String targetUrl; // 要跳转的地址

    public int getBackMessageType() {
        return backMessageType;
    }

    public void setBackMessageType(int backMessageType) {
        this.backMessageType = backMessageType;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public boolean isRedirct() {
        return isRedirct;
    }

    public void setRedirct(boolean isRedirct) {
        this.isRedirct = isRedirct;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }
}

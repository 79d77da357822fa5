package cn.sharesdk.wechat.utils;

/** Stand-in for ShareSDK's WeChat app-extend object (not served): data for the app. */
public class WXAppExtendObject {

    public String extInfo;
}

package cn.sharesdk.framework;

/**
 * Stand-in for ShareSDK (not served; the share platforms cannot be had): it hands out the
 * platforms by name, which complete every share without reaching any outside service.
 */
public class ShareSDK {

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}

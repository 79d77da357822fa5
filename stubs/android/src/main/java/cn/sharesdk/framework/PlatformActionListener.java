package cn.sharesdk.framework;

import java.util.HashMap;

/** Stand-in for ShareSDK's listener of a platform's actions (not served). */
public interface PlatformActionListener {

    /**
     * ShareSDK's listener also has onError and onCancel.
     */
    void onComplete(Platform platform, int action, HashMap<String, Object> result);
}

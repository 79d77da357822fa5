/*
 * Maps server result codes to Chinese error texts shown to the user.
 */
package com.vellavik.jrlogon.util;

import java.util.HashMap;
import java.util.Map;

public class MessageUtils {

    public static final Map ERROR_MESSAGES = new HashMap() {{

        put("10000", "系统发生未知异常");
        put("10001", "用户名、密码错误");
        put("10002", "用户被封停");
        put("10003", "错误密码尝试次数太多，封停120分钟");
        put("10010", "验证码错误");

        put("10004", "用户末激活游戏");
        put("10005", "动态密码错误，如果开户了静态密码锁后，如果输入了错误密码，则返回此值只能使用一次");
        put("10006", "Tokenid错误，或已期");
        put("10007", "参数错误");

        put("20001", "游戏末开启登录入口");
        put("20006", "用户信息异常，请输入验证码");
        put("20002", "游戏服务器不支持此访问方式");
        put("200003", "指纹错误");
        put("200004", "不存在该游戏");
        put("200005", "appKey错误");
    }};

    /**
     * Looks the code up exactly as given and falls back to the code itself, so getMessage("99999")
     * returns "99999". Keys such as "200003" have six digits, so a lookup of "20003" does not
     * match them.
     */
    public static String getMessage(String code) {

        String message = (String) ERROR_MESSAGES.get(code);

        message = message == null ? code : message;

        return message;
    }
}

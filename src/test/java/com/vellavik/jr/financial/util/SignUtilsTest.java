/*
 * Checks SignUtils.sign against an HmacSHA1 hex digest built here from the expected query text, so
 * each test fixes which parameters are signed and in what order.
 */
package com.vellavik.jr.financial.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.HashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

public class SignUtilsTest {

    /**
     * Computes the expected sign apart from SignUtils: HmacSHA1 with the same key, each byte
     * written as two lowercase hex digits.
     */
    private static String hmacSha1Hex(String text) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec("YOUR_HMAC_KEY".getBytes(), "HmacSHA1"));
        StringBuilder hex = new StringBuilder();
        for (byte b : mac.doFinal(text.getBytes())) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    @Test
    public void signsSortedNonBlankParamsWithoutTheOldSign() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", "1700000000000");
        params.put("mobile", "13800000000");
        params.put("couponId", "");
        params.put("code", "  ");
        params.put("sign", "stale");

        // The blank couponId, the whitespace-only code and the stale sign all drop out, leaving
        // mobile before timestamp.
        String sign = SignUtils.sign(params);

        assertEquals(hmacSha1Hex("mobile=13800000000&timestamp=1700000000000"), sign);
        assertFalse("the old sign is taken out of the caller's map", params.containsKey("sign"));
    }

    @Test
    public void keysSortByStringOrderNotByCase() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("b", "2");
        params.put("a", "1");
        params.put("Z", "3");
        // Keys sort by char code, so 'Z' (90) comes before 'a' (97).
        assertEquals(hmacSha1Hex("Z=3&a=1&b=2"), SignUtils.sign(params));
    }
}

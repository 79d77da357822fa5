/*
 * Builds a request fingerprint. The values are joined with '|', with null appended as "null", so
 * sign("a", null) hashes "a|null". The joined text is MD5-hashed over UTF-8 and written as two
 * lower-case hex digits per byte, 32 characters in all. The result is an empty string if hashing
 * throws.
 */
package com.vellavik.jrlogon.util;

import java.security.MessageDigest;

/**
 * The fp parameter of the sign-in requests: the MD5 (lower-case hex) of the request's values
 * joined by "|", each as it is sent (a null as "null").
 */
public class FingerprintSigner {

    public static String sign(String... values) {
        StringBuilder joined = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            if (i > 0) {
                joined.append('|');
            }
            joined.append(values[i]);
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(joined.toString().getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}

/*
 * Computes a hex HMAC-SHA1 of a string with a fixed key; SignUtils uses it to sign request
 * parameters.
 */
package com.vellavik.jr.financial.util;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Formatter;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HmacUtils {

    /**
     * Both the key and the text become bytes in the platform default charset, so the signature of
     * non-ASCII text depends on that charset.
     */
    public static String signHmacSha1(String encryptText) throws NoSuchAlgorithmException,InvalidKeyException {
        //根据给定的字节数组构造一个密钥,第二参数指定一个密钥算法的名称  
        SecretKeySpec secretKey = new SecretKeySpec("YOUR_HMAC_KEY".getBytes(), "HmacSHA1");
        //生成一个指定 Mac 算法 的 Mac 对象  
        Mac mac = Mac.getInstance("HmacSHA1");
        //用给定密钥初始化 Mac 对象  
        mac.init(secretKey);
        //完成 Mac 操作   
    	return toHex(mac.doFinal(encryptText.getBytes()));
    }
		
	/**
	 * Writes each byte as two lowercase hex digits. Formatter treats a negative byte as unsigned,
	 * so -1 gives "ff", and a 20-byte SHA-1 result gives 40 characters.
	 */
	private static String toHex(byte[] digest) {
        Formatter formatter = new Formatter();
        for (byte b : digest)
            formatter.format("%02x", b);
        return formatter.toString();
    }
}

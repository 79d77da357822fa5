/*
 * Returns the MD5 of a string as 32 lowercase hex characters, or an empty string if the platform
 * lacks MD5.
 */
package com.vellavik.jr.financial.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
  public static String md5(String string) {
    String result = "";
    try {
      MessageDigest md = MessageDigest.getInstance("MD5");
      // Uses the platform default charset.
      md.update(string.getBytes());
      byte[] bytes = md.digest();
      StringBuilder builder = new StringBuilder();
      for (byte b : bytes) {
        // The 0xff mask makes negative bytes positive, so -1 gives "ff".
        String temp = Integer.toHexString(b & 0xff);
        // Pads bytes below 16: 0x0a gives "a", which is stored as "0a".
        while (temp.length() < 2) {
          temp = "0" + temp;
        }
        builder.append(temp);
      }
      result = builder.toString();
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
    }
    return result;
  }
}

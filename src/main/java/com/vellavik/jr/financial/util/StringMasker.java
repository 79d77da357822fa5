/*
 * Masks phone numbers and shortens card numbers for display.
 */
package com.vellavik.jr.financial.util;

import android.text.TextUtils;

public class StringMasker {

  public static String maskPhone(String phone) {
    if (TextUtils.isEmpty(phone)) {
      return "";
    } else {
      String maskRet = phone;
      try {
        // "13812345678" becomes "138****5678". Text shorter than seven characters makes substring
        // throw and comes back unmasked.
        String head = phone.substring(0, 3);
        String tail = phone.substring(7);
        maskRet = head + "****" + tail;
      } catch (Exception e) {
        e.printStackTrace();
      }
      return maskRet;
    }
  }

  public static String takeTail(String cardNumber) {
    if (TextUtils.isEmpty(cardNumber)) {
      return "";
    } else {
      String tail = cardNumber;
      try {
        // Only 3- and 4-character input is cut to its last two characters, so "1234" gives "34";
        // other lengths come back whole.
        switch (cardNumber.length()) {
          case 3:
            tail = cardNumber.substring(1, 3);
            break;
          case 4:
            tail = cardNumber.substring(2, 4);
            break;
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      return tail;
    }
  }
}

/*
 * Thin wrapper over android.util.Log that one static enabled switch turns off, plus helpers that
 * shorten class names into log tags.
 */
package com.vellavik.jr.financial.util;

import android.util.Log;

public class LogUtils {
  private static final int tagPrefixLength = "".length();

  /**
   * When false, debug still prints to System.out, and the other levels print nothing.
   */
  public static boolean enabled = true;

  public static String truncateTag(String name) {
    // A name longer than 23 minus tagPrefixLength is cut to one character less than that limit;
    // shorter names pass through unchanged.
    return name.length() > 23 - tagPrefixLength ? "" + name.substring(0, 23 - tagPrefixLength - 1) : "" + name;
  }

  public static String tagOf(Class clazz) {
    return truncateTag(clazz.getSimpleName());
  }

  public static void debug(String tag, String msg) {
    if (enabled) {
      Log.d(tag, msg);
    } else {
      System.out.print(tag + ": " + msg);
    }
  }

  public static void verbose(String tag, String msg) {
    // Verbose output also needs the tag to be loggable at VERBOSE under the device's log settings.
    if (enabled && Log.isLoggable(tag, Log.VERBOSE)) {
      Log.v(tag, msg);
    }
  }

  public static void info(String tag, String msg) {
    if (enabled) {
      Log.i(tag, msg);
    }
  }

  public static void warn(String tag, String msg) {
    if (enabled) {
      Log.w(tag, msg);
    }
  }

  public static void error(String tag, String msg) {
    if (enabled) {
      Log.e(tag, msg);
    }
  }

  public static void errorWithThrowable(String tag, String msg, Throwable t) {
    if (enabled) {
      Log.e(tag, msg, t);
    }
  }
}

/*
 * Takes a tag and a message for reporting, but the body discards both, so calls have no effect.
 */
package com.vellavik.jrlogon.util;

public class Logger {

    public static void report(String tag, String msg) {
    }
}

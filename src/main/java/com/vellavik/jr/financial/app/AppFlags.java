/*
 * Process-wide static flags, read and written directly with no synchronization.
 */
package com.vellavik.jr.financial.app;

/**
 * Whether the server is in service. While it is not, the web pages and the list screens show the
 * maintenance page with the server's message.
 */
public class AppFlags {

    public static boolean enabled = true;

    /**
     * Null until something sets it.
     */
    public static String message;
}

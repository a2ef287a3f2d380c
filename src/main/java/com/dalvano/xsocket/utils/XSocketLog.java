/*
 * Prints tagged log lines to standard output, gated by one static debug flag that both d and e
 * check.
 */
package com.dalvano.xsocket.utils;

public class XSocketLog {
    public final static String TAG = "XSocket";
    public static boolean debug = false;

    public static void debug(boolean isDebug) {
        XSocketLog.debug = isDebug;
    }

    /**
     * With debug on, o must be non-null, since toString() is called on it.
     */
    public static void d(String tag, Object o) {
        if (debug) {
            System.out.println(TAG + " " + tag + " " + o.toString());
        }
    }

    public static void e(String tag, Object o) {
        if (debug) {
            System.out.println(TAG + " " + tag + " " + o.toString());
        }
    }

}

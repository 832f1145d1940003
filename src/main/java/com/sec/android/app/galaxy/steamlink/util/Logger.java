/*
 * Every method here has an empty body and returns at once, so a call has no effect beyond
 * evaluating its arguments.
 */
package com.sec.android.app.galaxy.steamlink.util;

public class Logger {

    public static void logError(String message) {
    }

    public static void logException(Exception exception) {
    }

    public static void logInfo(String message) {
    }

    public static <T> void logObjects(T... objects) {
    }

    public static void logTagged(String tag, String message) {
    }

    public static void logTrace() {
    }

    public static void logWarning(String message) {
    }

    public static void logWarningTagged(String tag, String message) {
    }
}

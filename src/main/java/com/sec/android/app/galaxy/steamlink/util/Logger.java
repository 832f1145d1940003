package com.sec.android.app.galaxy.steamlink.util;

/**
 * Every method here has an empty body, so calls compile and run but produce no output.
 */
public class Logger {

    public static void logError(String str) {
    }

    public static void logException(Exception exc) {
    }

    public static void logInfo(String str) {
    }

    public static <T> void logObjects(T... objArr) {
    }

    public static void logTagged(String str, String str2) {
    }

    public static void logTrace() {
    }

    public static void logWarning(String str) {
    }

    public static void logWarningTagged(String str, String str2) {
    }
}

/*
 * Each method passes straight through to android.util.Log with the caller's tag; DebugUtils checks
 * LOG_PREFIX for debug mode.
 */
package com.xiaomi.gamecenter.sdk.log;

import android.util.Log;

/**
 * The SDK's logging over android.util.Log.
 */
public class Logger {
    public static final String LOG_PREFIX = "BackEnd";

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static String stackTraceOf(Throwable throwable) {
        return Log.getStackTraceString(throwable);
    }
}

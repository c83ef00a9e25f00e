package com.xiaomi.gamecenter.sdk.log;

import android.util.Log;

public class DebugUtils {
    /**
     * Debug mode is on while the SDK's tag is loggable at DEBUG, for example after
     * "adb shell setprop log.tag.BackEnd DEBUG".
     */
    public static boolean isDebug() {
        return Log.isLoggable(Logger.LOG_PREFIX, Log.DEBUG);
    }
}

package com.xiaomi.gamecenter.sdk.anti.core.reporter;

public class HeartBeatTimeReporter {
    /**
     * Set when the next play-time heartbeat must be reported at once.
     */
    public static boolean forceReport = false;
}

package com.xiaomi.gamecenter.sdk.anti;

public class MiAntiConstants {
    /**
     * Set once a poll finds that the service's anti-addiction state changed.
     */
    public static boolean stateChanged = false;
}

package com.xiaomi.gamecenter.sdk.anti;

/**
 * Decides whether the game may go on after the anti-addiction state changed.
 */
public class AntiStateChecker {
    /**
     * Passes while the user that MiAntiSDK holds is an adult.
     */
    public boolean check() {
        return MiAntiSDK.getUserInfo().isAdult();
    }
}

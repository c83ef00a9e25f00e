/*
 * Static holder the anti-addiction classes share. The setters store the latest game, device and
 * user beans and the package name, and AntiStateChecker reads the user back through getUserInfo,
 * so setUserInfo must come before any check; check calls isAdult on that user. notifyAntiChanged
 * passes each change to the one listener, which posts a check to the main thread. exit stops
 * AntiStateLooper's polling.
 */
package com.xiaomi.gamecenter.sdk.anti;

import com.xiaomi.gamecenter.sdk.anti.bean.DeviceInfo;
import com.xiaomi.gamecenter.sdk.anti.bean.GameInfo;
import com.xiaomi.gamecenter.sdk.anti.bean.UserInfo;

/**
 * Holds what the SDK last learned of the game, device and user for anti-addiction.
 */
public class MiAntiSDK {
    /**
     * Built once, with its checker, when the class loads; every notifyAntiChanged call goes
     * through this same listener.
     */
    private static final AppAntiStateChangeListener listener = new AppAntiStateChangeListener(new AntiStateChecker());
    private static GameInfo gameInfo;
    private static DeviceInfo deviceInfo;
    private static UserInfo userInfo;
    private static String packageName;

    public static void setGameInfo(GameInfo gameInfo) {
        MiAntiSDK.gameInfo = gameInfo;
    }

    public static void setDeviceInfo(DeviceInfo deviceInfo) {
        MiAntiSDK.deviceInfo = deviceInfo;
    }

    public static void setUserInfo(UserInfo userInfo) {
        MiAntiSDK.userInfo = userInfo;
    }

    public static UserInfo getUserInfo() {
        return userInfo;
    }

    public static void setPackageName(String packageName) {
        MiAntiSDK.packageName = packageName;
    }

    public static String getPackageName() {
        return packageName;
    }

    public static void notifyAntiChanged(String packageName) {
        listener.onAntiStateChanged(packageName);
    }

    /**
     * Shuts the SDK down: polling stops.
     */
    public static void exit() {
        AntiStateLooper.getInstance().stop();
    }
}

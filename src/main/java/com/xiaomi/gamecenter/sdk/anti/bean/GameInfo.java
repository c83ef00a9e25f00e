/*
 * An immutable bean that MiAntiSDK.setGameInfo keeps. The fields are set once in the constructor,
 * and only the package name can be read back.
 */
package com.xiaomi.gamecenter.sdk.anti.bean;

/**
 * The game that embeds the SDK.
 */
public class GameInfo {
    private final String appId;
    private final String packageName;
    private final boolean isForceRealName;
    private final boolean isSingleSDK;

    public GameInfo(String appId, String packageName, boolean isForceRealName, boolean isSingleSDK) {
        this.appId = appId;
        this.packageName = packageName;
        this.isForceRealName = isForceRealName;
        this.isSingleSDK = isSingleSDK;
    }

    public String getPackageName() {
        return packageName;
    }
}

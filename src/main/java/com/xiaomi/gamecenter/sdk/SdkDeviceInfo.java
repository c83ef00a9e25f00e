package com.xiaomi.gamecenter.sdk;

/**
 * The device's ids and network, as the SDK last read them; null until they are set.
 */
public class SdkDeviceInfo {
    public static String imeiMd5;
    public static String imeiSha1;
    public static String imeiSha2;
    public static String ua;
    public static String oaid;
    public static String network;
}

package com.xiaomi.gamecenter.sdk.utils;

import android.os.SystemProperties;
import android.text.TextUtils;

/**
 * Finds the device's ROM from its system properties.
 */
public class OSUtils {
    public enum ROM {
        MIUI("ro.miui.ui.version.code", "ro.miui.ui.version.name"),
        OTHER("", "");

        private final String baseVersionKey;
        private final String versionKey;

        ROM(String baseVersionKey, String versionKey) {
            this.baseVersionKey = baseVersionKey;
            this.versionKey = versionKey;
        }

        /**
         * The ROM's version code, or -1 when unknown.
         */
        public int getBaseVersion() {
            try {
                return Integer.parseInt(SystemProperties.get(baseVersionKey));
            } catch (NumberFormatException e) {
                return -1;
            }
        }

        /**
         * The ROM's version name, or null when unknown.
         */
        public String getVersion() {
            String version = SystemProperties.get(versionKey);
            return TextUtils.isEmpty(version) ? null : version;
        }
    }

    public static ROM getRom() {
        return ROM.MIUI.getVersion() != null ? ROM.MIUI : ROM.OTHER;
    }
}

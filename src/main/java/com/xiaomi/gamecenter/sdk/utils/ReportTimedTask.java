package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.EventBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;

/**
 * Uploads a timed report: key and value with the time it measured.
 */
public class ReportTimedTask implements Runnable {
    private final EventBean bean;

    ReportTimedTask(long time, String key, String value) {
        this.bean = new EventBean(key, null, value, null, null, null, null, null);
        this.bean.setTime(time);
    }

    @Override
    public void run() {
        DataSDK.upload("timed", this.bean);
    }
}

/*
 * The report fields are fixed when the task is built. ReportData.currentPage is read only when run
 * executes, so the event is tied to the page of whichever page task ran before it, not the page
 * current at construction.
 */
package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.EventBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.ItemBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;

import java.util.List;

/**
 * Uploads an event report, made on the current page; it becomes the current event.
 */
public class ReportEventTask implements Runnable {
    private final EventBean bean;

    ReportEventTask(String key, String secondKey, String value, String extra1, String extra2, String extra3, String extra4, List<ItemBean> items) {
        this.bean = new EventBean(key, secondKey, value, extra1, extra2, extra3, extra4, items);
    }

    @Override
    public void run() {
        this.bean.setPage(ReportData.currentPage);
        // Set before the upload, so later code sees this bean as the current event.
        ReportData.currentEvent = this.bean;
        DataSDK.upload("event", this.bean);
    }
}

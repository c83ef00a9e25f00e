/*
 * Like the event task, it reads ReportData.currentPage when it runs, not when it is built. Unlike
 * that task, it leaves currentEvent alone and uploads under the type item.
 */
package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.ItemBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;

import java.util.List;

/**
 * Uploads an item report, made on the current page.
 */
public class ReportItemTask implements Runnable {
    private final ItemBean bean;

    ReportItemTask(String key, String secondKey, String value, String extra1, String extra2, String extra3, String extra4, List<ItemBean> items) {
        this.bean = new ItemBean(key, secondKey, value, extra1, extra2, extra3, extra4, items);
    }

    @Override
    public void run() {
        this.bean.setPage(ReportData.currentPage);
        DataSDK.upload("item", this.bean);
    }
}

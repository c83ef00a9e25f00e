package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.ItemBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.PageBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;

import java.util.List;

/**
 * Uploads a page report. The page becomes the current page, the one before it the last page, and
 * it joins the trace's page queue.
 */
public class ReportPageTask implements Runnable {
    private final PageBean bean;

    ReportPageTask(String key, String secondKey, String value, String extra1, String extra2, String extra3, String extra4, List<ItemBean> items) {
        this.bean = new PageBean(key, secondKey, value, extra1, extra2, extra3, extra4, items);
    }

    @Override
    public void run() {
        ReportData.lastPage = ReportData.currentPage;
        ReportData.currentPage = this.bean;
        ReportData.pageQueue.add(this.bean);
        DataSDK.upload("page", this.bean);
    }
}

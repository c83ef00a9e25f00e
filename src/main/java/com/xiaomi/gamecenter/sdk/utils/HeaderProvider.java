package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.HBean;

import java.util.function.Supplier;

/**
 * Hands the datasdk ReportData's header for each upload, with its per-report fields filled in.
 */
public class HeaderProvider implements Supplier<HBean> {
    @Override
    public HBean get() {
        ReportData.fillHeaderFields();
        return ReportData.header;
    }
}

package com.xiaomi.gamecenter.sdk.anti.core;

import android.os.RemoteException;

import com.xiaomi.gamecenter.sdk.IGameCenterSDK;
import com.xiaomi.gamecenter.sdk.SDKConnection;
import com.xiaomi.gamecenter.sdk.anti.core.reporter.ReportLimitCache;
import com.xiaomi.gamecenter.sdk.anti.core.reporter.ReportResult;
import com.xiaomi.gamecenter.sdk.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide singleton that sends limit reports to the service and keeps those it did not
 * accept until a later report or flush.
 */
public class ReportLimitCacheManager {
    private static final ReportLimitCacheManager INSTANCE = new ReportLimitCacheManager();
    private final List<ReportLimitCache> caches = new ArrayList<>();

    public static ReportLimitCacheManager getInstance() {
        return INSTANCE;
    }

    /**
     * Sends cache, when given, and every report still cached; null only flushes the cache.
     */
    public synchronized void report(ReportLimitCache cache) {
        if (cache != null) {
            this.caches.add(cache);
        }
        this.caches.removeIf(this::send);
    }

    // True when the service accepted the report.
    private boolean send(ReportLimitCache cache) {
        IGameCenterSDK sdk = SDKConnection.getSdk(true);
        if (sdk == null) {
            return false;
        }
        try {
            ReportResult result = sdk.reportLimit(cache);
            if (result != null && result.getCode() == ReportResult.SUCCESS) {
                return true;
            }
            Logger.warn("MiAntiSDK", "report limit not accepted : " + (result == null ? null : result.getMsg()));
        } catch (RemoteException e) {
            Logger.warn("MiAntiSDK", "report limit failed : " + Logger.stackTraceOf(e));
        }
        return false;
    }
}

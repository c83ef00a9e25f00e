package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.anti.core.reporter.ReportLimitCache;
import com.xiaomi.gamecenter.sdk.anti.core.reporter.ReportResult;

// The game-center app's service, as this SDK calls it.
interface IGameCenterSDK {
    String userAntiInfo();
    ReportResult reportLimit(in ReportLimitCache cache);
}

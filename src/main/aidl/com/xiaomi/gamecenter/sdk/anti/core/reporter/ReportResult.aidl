package com.xiaomi.gamecenter.sdk.anti.core.reporter;

parcelable ReportResult;

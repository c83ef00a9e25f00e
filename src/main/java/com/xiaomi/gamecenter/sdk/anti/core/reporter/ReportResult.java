/*
 * The answer IGameCenterSDK.reportLimit returns. The Parcel constructor reads code and then msg,
 * the order writeToParcel writes them, so both must change together.
 */
package com.xiaomi.gamecenter.sdk.anti.core.reporter;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The service's answer to a limit report: code 0 when it was accepted.
 */
public class ReportResult implements Parcelable {
    /**
     * ReportLimitCacheManager drops a cached report only on this code; any other code, or a null
     * result, leaves it cached.
     */
    public static final int SUCCESS = 0;
    public static final Parcelable.Creator<ReportResult> CREATOR = new ReportResultCreator();
    private final int code;
    private final String msg;

    public ReportResult(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    ReportResult(Parcel source) {
        this.code = source.readInt();
        this.msg = source.readString();
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(msg);
    }
}

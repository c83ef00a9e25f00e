/*
 * Crosses the binder in IGameCenterSDK.reportLimit, and ReportLimitCacheManager keeps it until the
 * service accepts it. writeToParcel writes fuid, packageName and then limitTime, and the Parcel
 * constructor reads them in that same order; changing one order without the other misreads every
 * field.
 */
package com.xiaomi.gamecenter.sdk.anti.core.reporter;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A limit report: the user reached a play limit in a game at limitTime (ms since the epoch).
 */
public class ReportLimitCache implements Parcelable {
    public static final Parcelable.Creator<ReportLimitCache> CREATOR = new ReportLimitCacheCreator();
    private final String fuid;
    private final String packageName;
    private final long limitTime;

    public ReportLimitCache(String fuid, String packageName, long limitTime) {
        this.fuid = fuid;
        this.packageName = packageName;
        this.limitTime = limitTime;
    }

    /**
     * Used by the creator to read a parcel that writeToParcel wrote.
     */
    ReportLimitCache(Parcel source) {
        this.fuid = source.readString();
        this.packageName = source.readString();
        this.limitTime = source.readLong();
    }

    public String getFuid() {
        return fuid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fuid);
        dest.writeString(packageName);
        dest.writeLong(limitTime);
    }
}

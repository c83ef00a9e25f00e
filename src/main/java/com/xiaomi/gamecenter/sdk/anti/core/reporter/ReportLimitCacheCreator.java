/*
 * Parcelable creator for ReportLimitCache. createFromParcel builds one through its Parcel
 * constructor, and newArray returns an empty typed array of the given length. Each interface
 * method first offers the call to PatchProxy.a and falls back to its typed helper only when the
 * call is not handled.
 */
package com.xiaomi.gamecenter.sdk.anti.core.reporter;

import android.os.Parcel;
import android.os.Parcelable;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class ReportLimitCacheCreator implements Parcelable.Creator {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Package-private, so instances can only be made inside this package.
     */
    ReportLimitCacheCreator() {
    }

    public ReportLimitCache createReportLimitCache(Parcel source) {
        PatchProxyResult result = PatchProxy.a(new Object[]{source}, this, changeQuickRedirect, false, 465, new Class[]{Parcel.class}, ReportLimitCache.class);
        return result.a ? (ReportLimitCache) result.b : new ReportLimitCache(source);
    }

    public ReportLimitCache[] newReportLimitCacheArray(int size) {
        // Every slot starts as null. A negative size throws NegativeArraySizeException.
        return new ReportLimitCache[size];
    }

    @Override
    public Object[] newArray(int size) {
        PatchProxyResult result = PatchProxy.a(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 466, new Class[]{Integer.TYPE}, Object[].class);
        // The fallback array is typed ReportLimitCache[] even though the signature returns
        // Object[].
        return result.a ? (Object[]) result.b : newReportLimitCacheArray(size);
    }

    @Override
    public Object createFromParcel(Parcel source) {
        PatchProxyResult result = PatchProxy.a(new Object[]{source}, this, changeQuickRedirect, false, 467, new Class[]{Parcel.class}, Object.class);
        return result.a ? result.b : createReportLimitCache(source);
    }
}

/*
 * Parcelable creator for ReportResult. createFromParcel rebuilds one through its Parcel
 * constructor, and newArray returns an empty typed array of the requested length. Each interface
 * method offers the call to PatchProxy.a first and runs its typed helper only when the call is not
 * handled.
 */
package com.xiaomi.gamecenter.sdk.anti.core.reporter;

import android.os.Parcel;
import android.os.Parcelable;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class ReportResultCreator implements Parcelable.Creator {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Package-private, so only code in this package can create the creator.
     */
    ReportResultCreator() {
    }

    public ReportResult createReportResult(Parcel source) {
        PatchProxyResult result = PatchProxy.a(new Object[]{source}, this, changeQuickRedirect, false, 469, new Class[]{Parcel.class}, ReportResult.class);
        return result.a ? (ReportResult) result.b : new ReportResult(source);
    }

    public ReportResult[] newReportResultArray(int size) {
        // Slots start as null. A negative size throws NegativeArraySizeException.
        return new ReportResult[size];
    }

    @Override
    public Object[] newArray(int size) {
        PatchProxyResult result = PatchProxy.a(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 470, new Class[]{Integer.TYPE}, Object[].class);
        // The fallback array is typed ReportResult[] although the signature returns Object[].
        return result.a ? (Object[]) result.b : newReportResultArray(size);
    }

    @Override
    public Object createFromParcel(Parcel source) {
        PatchProxyResult result = PatchProxy.a(new Object[]{source}, this, changeQuickRedirect, false, 471, new Class[]{Parcel.class}, Object.class);
        return result.a ? result.b : createReportResult(source);
    }
}

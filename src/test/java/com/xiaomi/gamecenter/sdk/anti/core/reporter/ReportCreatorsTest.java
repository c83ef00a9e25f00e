/*
 * Checks the two Parcelable creators. Reading a parcel back must give an object that writes the
 * same bytes, and ReportResultCreator's static changeQuickRedirect hook must take over a single
 * method only while it is set.
 */
package com.xiaomi.gamecenter.sdk.anti.core.reporter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Parcel;
import android.os.Parcelable;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReportCreatorsTest {
    /**
     * Writes the object, then rewinds to the start so a creator can read it as if it had come over
     * a binder.
     */
    private static Parcel parcelOf(Parcelable parcelable) {
        Parcel parcel = Parcel.obtain();
        parcelable.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return parcel;
    }

    // Read back and written again, each object gives the same bytes: the creator read every field
    // in the order it was written.
    @Test
    public void creatorsReadBackWhatWasWritten() {
        ReportLimitCache cache = new ReportLimitCache("1001", "com.game", 1234L);
        ReportLimitCache cacheCopy = ReportLimitCache.CREATOR.createFromParcel(parcelOf(cache));
        assertEquals("1001", cacheCopy.getFuid());
        assertArrayEquals(parcelOf(cache).marshall(), parcelOf(cacheCopy).marshall());

        ReportResult result = new ReportResult(3, "refused");
        ReportResult resultCopy = ReportResult.CREATOR.createFromParcel(parcelOf(result));
        assertEquals(3, resultCopy.getCode());
        assertArrayEquals(parcelOf(result).marshall(), parcelOf(resultCopy).marshall());
    }

    @Test
    public void patchReplacesOneMethodOnlyWhileInstalled() {
        ReportResult patched = new ReportResult(0, "patched");
        // The patch claims one method number. The first assert below shows createFromParcel then
        // returns the patch's object, and the second shows newArray still runs its own body.
        ReportResultCreator.changeQuickRedirect = new ChangeQuickRedirect() {
            @Override
            public boolean isSupport(int methodNumber, Object target, Object[] args) {
                return methodNumber == 469;
            }

            @Override
            public Object accessDispatch(int methodNumber, Object target, Object[] args) {
                return patched;
            }
        };
        try {
            assertSame(patched, ReportResult.CREATOR.createFromParcel(parcelOf(new ReportResult(3, "refused"))));
            assertEquals(2, ReportResult.CREATOR.newArray(2).length);
        } finally {
            // Clearing the static in finally keeps the patch from reaching other tests, even when
            // an assert fails.
            ReportResultCreator.changeQuickRedirect = null;
        }
        // With the hook null, createFromParcel reads the parcel again and gives back code 3.
        assertEquals(3, ReportResult.CREATOR.createFromParcel(parcelOf(new ReportResult(3, "refused"))).getCode());
    }
}

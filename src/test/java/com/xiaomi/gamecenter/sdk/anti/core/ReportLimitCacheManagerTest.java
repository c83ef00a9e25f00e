/*
 * Checks ReportLimitCacheManager's rule of keeping a report until it is accepted, using
 * GameCenterService, which in these tests accepts a report only when its fuid matches the bound
 * user. The manager is the process-wide singleton, so a report cached by one test could be flushed
 * in another; each test therefore counts only its own cache object.
 */
package com.xiaomi.gamecenter.sdk.anti.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.GameCenterService;
import com.xiaomi.gamecenter.sdk.SDKConnection;
import com.xiaomi.gamecenter.sdk.anti.core.reporter.ReportLimitCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ReportLimitCacheManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ReportLimitCacheManager manager = ReportLimitCacheManager.getInstance();

    private GameCenterService bind(String fuid) {
        GameCenterService service = new GameCenterService(fuid, "game", false);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("com.xiaomi.gamecenter", "Service"), service);
        SDKConnection.connect(app);
        shadowOf(Looper.getMainLooper()).idle();
        return service;
    }

    @Test
    public void acceptedReportIsNotKept() {
        GameCenterService service = bind("1001");
        ReportLimitCache cache = new ReportLimitCache("1001", app.getPackageName(), 1L);
        manager.report(cache);
        // The flush finds nothing cached, so the accepted report is not sent a second time.
        manager.report(null);
        assertEquals(1, Collections.frequency(service.reports, cache));
    }

    @Test
    public void reportNotAcceptedStaysCachedUntilAFlushDeliversIt() {
        GameCenterService refusing = bind("1001");
        ReportLimitCache cache = new ReportLimitCache("2002", app.getPackageName(), 1L);
        manager.report(cache);
        // Refused on its only attempt, so it stays in the cache.
        assertEquals(1, Collections.frequency(refusing.reports, cache));

        GameCenterService accepting = bind("2002");
        manager.report(null);
        // The first flush delivers the report to the new service and removes it from the cache.
        // The second flush finds the cache empty, so the count stays at one.
        manager.report(null);
        assertEquals(1, Collections.frequency(accepting.reports, cache));
    }
}

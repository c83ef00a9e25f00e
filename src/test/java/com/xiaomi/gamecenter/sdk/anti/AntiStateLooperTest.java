/*
 * Drives AntiStateLooper against a GameCenterService bound through SDKConnection, while the test
 * moves Robolectric's paused loopers forward by hand. The looper and both flags are process-wide
 * statics, so each test starts with the looper stopped, a minor's account and cleared stateChanged
 * and forceReport. Polls run on the thread named AntiStateLooper, and what they post to the main
 * looper runs only once the test idles that looper, so every step idles both in turn.
 */
package com.xiaomi.gamecenter.sdk.anti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;

import com.xiaomi.gamecenter.sdk.GameCenterService;
import com.xiaomi.gamecenter.sdk.SDKConnection;
import com.xiaomi.gamecenter.sdk.anti.bean.UserInfo;
import com.xiaomi.gamecenter.sdk.anti.core.ReportLimitCacheManager;
import com.xiaomi.gamecenter.sdk.anti.core.reporter.HeartBeatTimeReporter;
import com.xiaomi.gamecenter.sdk.anti.core.reporter.ReportLimitCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AntiStateLooperTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AntiStateLooper looper = AntiStateLooper.getInstance();
    private GameCenterService service;

    @Before
    public void setUp() {
        // Binding first gives SDKConnection a service before the looper gets its context. stop
        // then drops any poll that an earlier test left pending.
        service = bind(new GameCenterService("1001", "game", false));
        looper.setContext(app);
        looper.stop();
        MiAntiConstants.stateChanged = false;
        HeartBeatTimeReporter.forceReport = false;
    }

    private <T extends GameCenterService> T bind(T service) {
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("com.xiaomi.gamecenter", "Service"), service);
        SDKConnection.connect(app);
        // onServiceConnected arrives through the main looper, so only this idle sets
        // SDKConnection's sdk.
        shadowOf(Looper.getMainLooper()).idle();
        return service;
    }

    // When the next poll is due, or 0 when none is pending.
    private static long nextPoll() {
        return shadowOf(antiLooper()).getNextScheduledTaskTime().toMillis();
    }

    // Lets 5 minutes pass on the polling thread, then runs what it posted to the main thread.
    private static void fiveMinutesLater() {
        shadowOf(antiLooper()).idleFor(Duration.ofMillis(AntiStateLooper.LOOP_INTERVAL));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Looper antiLooper() {
        return ShadowLooper.getAllLoopers().stream().filter(l -> l.getThread().getName().equals("AntiStateLooper")).findFirst().get();
    }

    @Test
    public void startPublishesInfosAndPollsOnlyForMinor() {
        looper.start();
        assertFalse(MiAntiSDK.getUserInfo().isAdult());
        assertEquals(app.getPackageName(), MiAntiSDK.getPackageName());
        // start publishes the user at once. Finding a minor, it schedules the next poll exactly
        // one interval from now.
        assertEquals(SystemClock.uptimeMillis() + AntiStateLooper.LOOP_INTERVAL, nextPoll());

        looper.stop();
        service.setAdult(true);
        looper.start();
        assertTrue(MiAntiSDK.getUserInfo().isAdult());
        // An adult at start schedules no poll, so nextPoll reads 0.
        assertEquals(0, nextPoll());
    }

    @Test
    public void pollRearmsWhileMinorThenEndsOnChangeAndFlushesReports() {
        looper.start();
        fiveMinutesLater();
        assertFalse(MiAntiConstants.stateChanged);
        // A poll that still finds a minor schedules the next poll one interval after the one that
        // just ran.
        assertEquals(SystemClock.uptimeMillis() + AntiStateLooper.LOOP_INTERVAL, nextPoll());

        ReportLimitCache refused = new ReportLimitCache("2002", app.getPackageName(), 1L);
        // The bound service's user is 1001, so it refuses this report for 2002 and the report
        // stays cached.
        ReportLimitCacheManager.getInstance().report(refused);
        service.setAdult(true);
        fiveMinutesLater();
        assertTrue(MiAntiConstants.stateChanged);
        assertTrue(HeartBeatTimeReporter.forceReport);
        assertEquals(0, nextPoll());
        // The passing check flushed the cache: the refused report was sent again.
        assertEquals(2, service.reports.stream().filter(r -> r == refused).count());
        // The user turned adult, so the check passed and the process was not killed.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void stopDropsThePollAndCheckImmediatelyPollsNow() {
        looper.start();
        looper.stop();
        assertEquals(0, nextPoll());
        service.setAdult(true);
        // checkImmediately queues a poll on the polling thread even after stop. Idling that thread
        // runs the poll at once, with no interval to wait.
        looper.checkImmediately();
        shadowOf(antiLooper()).idle();
        assertTrue(MiAntiConstants.stateChanged);
    }

    @Test
    public void failedPollsKeepTheMinorPolledUntilEnforcementStopsIt() {
        looper.start();
        UserInfo before = MiAntiSDK.getUserInfo();
        // A one-element array lets the anonymous service change its answer between polls.
        String[] answer = {"{\"userInfo\":{\"fuid\":\"2002\"}}"};
        // The rebound service's user is an adult. The four polls below meet a userInfo holding
        // only a fuid, text that is not JSON, an empty string and then no service, and none of
        // them replaces the published user.
        bind(new GameCenterService("2002", "game", true) {
            @Override
            public String userAntiInfo() {
                return answer[0];
            }
        });
        fiveMinutesLater();
        answer[0] = "not json";
        fiveMinutesLater();
        answer[0] = "";
        fiveMinutesLater();
        // Clears SDKConnection's sdk before the next poll.
        shadowOf(app).getBoundServiceConnections().get(0).onServiceDisconnected(null);
        fiveMinutesLater();
        assertSame(before, MiAntiSDK.getUserInfo());
        assertFalse(MiAntiConstants.stateChanged);
        // After all four failed polls the earlier minor is still published, and polling goes on.
        assertEquals(SystemClock.uptimeMillis() + AntiStateLooper.LOOP_INTERVAL, nextPoll());

        // A change told while the user is still a minor shuts the SDK down.
        MiAntiSDK.notifyAntiChanged(app.getPackageName());
        // The listener posted its check to the main looper. Idling that looper runs the check,
        // which fails for the minor, kills the process and ends the polling.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertEquals(0, nextPoll());
    }
}

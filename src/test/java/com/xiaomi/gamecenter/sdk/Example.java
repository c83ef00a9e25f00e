package com.xiaomi.gamecenter.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;
import android.os.Process;

import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;
import com.xiaomi.gamecenter.sdk.anti.AntiStateLooper;
import com.xiaomi.gamecenter.sdk.anti.MiAntiConstants;
import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.utils.ReportData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

/**
 * The library's start: Robolectric is the Android host, and this class is a game that embeds the
 * library. Run it with: mvn -q test -Dtest=Example
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    // The host's part: lets every looper run what is due, the main one last.
    private static void idleLoopers() {
        ShadowLooper.getAllLoopers().forEach(looper -> shadowOf(looper).idle());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The host: the game-center stand-in, signed in to a minor's account, is the service.
        GameCenterService gameCenter = new GameCenterService("10086", "2882303761517", false);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("com.xiaomi.gamecenter", "GameCenterService"), gameCenter);

        // The game.
        SDKConnection.connect(app);
        idleLoopers();
        AntiStateLooper.getInstance().setContext(app);
        AntiStateLooper.getInstance().start();
        System.out.println("start: adult=" + MiAntiSDK.getUserInfo().isAdult() + ", package=" + MiAntiSDK.getPackageName());

        // Meanwhile the account's owner proves to be an adult; the poll 5 minutes later finds out.
        gameCenter.setAdult(true);
        ShadowLooper.idleMainLooper(AntiStateLooper.LOOP_INTERVAL, TimeUnit.MILLISECONDS);
        idleLoopers();
        System.out.println("poll 5 minutes later: stateChanged=" + MiAntiConstants.stateChanged + ", adult=" + MiAntiSDK.getUserInfo().isAdult() + ", killed=" + ShadowProcess.wasKilled(Process.myPid()));

        ReportData.initDataSdk(app, "2882303761517", "1.0.0", "2.0.0", "3.0.0");
        ReportData.resetHeaderWithType(2);
        ReportData.setUserId(10086L);
        ReportData.reportPage("main_menu", "open");
        ReportData.reportSyncKeyValue("start_button", "click");
        ReportData.reportTimed("play_time", "level_1", 95000L);
        idleLoopers();
        System.out.println("uploads:");
        Files.readAllLines(new File(app.getFilesDir(), DataSDK.UPLOAD_FILE).toPath()).forEach(System.out::println);
    }
}

/*
 * Runs ReportData's report calls end to end. Each call posts a task to ReportData's own thread,
 * and each upload appears as one JSON line in the app's files directory, which the tests read
 * back. setUp fills SdkDeviceInfo and the header statics before each test, because the header's
 * fields are filled in when each upload runs.
 */
package com.xiaomi.gamecenter.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.ItemBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;
import com.xiaomi.gamecenter.sdk.SdkDeviceInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemProperties;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReportDataTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Set before any upload; the header's network field comes back as this value.
        SdkDeviceInfo.network = "wifi";
        ReportData.initDataSdk(app, "dev-app", "jar-1", "service-2", "client-3");
        // The type and user id given here come back in the header as sdkType 5 and fuid "42".
        ReportData.resetHeaderWithType(5);
        ReportData.setUserId(42L);
    }

    // Waits for ReportData's thread, then reads back what the datasdk stand-in uploaded.
    private List<JSONObject> uploads() throws Exception {
        // The tasks run on the looper named ReportData.TAG. Idling it runs every posted task
        // before the file is read.
        shadowOf(ShadowLooper.getAllLoopers().stream().filter(l -> l.getThread().getName().equals(ReportData.TAG)).findFirst().get()).idle();
        List<JSONObject> uploads = new ArrayList<>();
        for (String line : Files.readAllLines(new File(app.getFilesDir(), DataSDK.UPLOAD_FILE).toPath())) {
            uploads.add(new JSONObject(line));
        }
        return uploads;
    }

    @Test
    public void uploadCarriesTheFilledHeader() throws Exception {
        ReportData.reportSimple("launch");
        JSONObject header = uploads().get(0).getJSONObject("header");
        assertEquals(5, header.getInt("sdkType"));
        assertEquals("42", header.getString("fuid"));
        assertEquals("wifi", header.getString("network"));
        // This test sets no MIUI properties, so OSUtils reports OTHER.
        assertEquals("OTHER", header.getString("os"));
        assertEquals("dev-app", header.getString("devAppId"));
        assertEquals("client-3", header.getString("clientVersion"));
        assertNotNull(header.getString("traceId"));
        // localTime is taken at upload time, so the test allows a minute of slack from now.
        assertEquals(System.currentTimeMillis(), header.getLong("localTime"), 60000);
    }

    @Test
    public void pageReportsChainInPostingOrder() throws Exception {
        ReportData.reportPage("home", "1");
        // A key alone still gives a page report. It is the second line because the tasks run in
        // the order they were posted.
        ReportData.reportSync("shop");
        List<JSONObject> uploads = uploads();
        assertEquals("page", uploads.get(0).getString("type"));
        assertEquals("shop", uploads.get(1).getJSONObject("report").getString("key"));
        List<Object> queue = new ArrayList<>(ReportData.pageQueue);
        assertEquals(2, queue.size());
        // Two page tasks ran, so the first page is now lastPage and the second is currentPage.
        assertSame(queue.get(0), ReportData.lastPage);
        assertSame(queue.get(1), ReportData.currentPage);
    }

    @Test
    public void eventReportIsTiedToTheCurrentPage() throws Exception {
        ReportData.reportPage("home", "1");
        ReportData.reportPageWithExtra("click", null, "buy", "gold");
        JSONObject event = uploads().get(1);
        assertEquals("event", event.getString("type"));
        assertEquals("buy", event.getJSONObject("report").getString("value"));
        assertEquals("gold", event.getJSONObject("report").getString("extra2"));
        // The event task read currentPage when it ran, after the page task, so it carries the home
        // page.
        assertEquals("home", event.getJSONObject("report").getJSONObject("page").getString("key"));
        assertNotNull(ReportData.currentEvent);

        ReportData.reportSyncWithSubKey("click", "shop", "sell");
        // uploads() rereads the whole file, so the third line is the sub-key report, also typed
        // event.
        assertEquals("event", uploads().get(2).getString("type"));
    }

    @Test
    public void itemReportCarriesItsItems() throws Exception {
        // The nested ItemBeans come out as a JSON array under items.
        ReportData.reportItems("bag", "2", Collections.singletonList(new ItemBean("sword", null, "1", null, null, null, null, null)));
        JSONObject item = uploads().get(0);
        assertEquals("item", item.getString("type"));
        assertEquals("sword", item.getJSONObject("report").getJSONArray("items").getJSONObject(0).getString("key"));
    }

    @Test
    public void timedReportCarriesItsTime() throws Exception {
        ReportData.reportTimed("play", "level1", 300000L);
        JSONObject timed = uploads().get(0);
        assertEquals("timed", timed.getString("type"));
        // The time given to reportTimed reaches the report unchanged, here 300000 ms.
        assertEquals(300000L, timed.getJSONObject("report").getLong("time"));
    }

    @Test
    public void romIsFoundFromSystemProperties() {
        assertSame(OSUtils.ROM.OTHER, OSUtils.getRom());
        // With no properties set, the empty version code fails to parse and gives -1, and the
        // empty name gives null.
        assertEquals(-1, OSUtils.getRom().getBaseVersion());
        assertNull(OSUtils.getRom().getVersion());

        ShadowSystemProperties.override("ro.miui.ui.version.code", "12");
        ShadowSystemProperties.override("ro.miui.ui.version.name", "V125");
        // getRom picks MIUI because the version name is now non-empty, and the code "12" parses to
        // 12.
        assertSame(OSUtils.ROM.MIUI, OSUtils.getRom());
        assertEquals(12, OSUtils.getRom().getBaseVersion());
        assertEquals("V125", OSUtils.getRom().getVersion());
    }
}

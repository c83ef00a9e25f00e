/*
 * Static reporting front end for DataSDK. initDataSdk builds a header bean from device, locale and
 * version data and hands it to DataSDK. resetHeader and resetHeaderWithType update the trace id,
 * replace the page queue and fetch the header again. The many report overloads only fill unused
 * arguments with null and pass them to three entry points. Those post a ReportItemTask,
 * ReportEventTask or ReportPageTask to one background HandlerThread, so reports run off the
 * caller's thread in posting order. fillHeaderFields stamps current values onto the header and
 * needs a reset to have set it first.
 */
package com.xiaomi.gamecenter.sdk.utils;

import android.app.Application;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.EventBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.HBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.ItemBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.PageBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;
import com.xiaomi.gamecenter.sdk.SdkDeviceInfo;
import com.xiaomi.gamecenter.sdk.log.DebugUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentLinkedQueue;

public class ReportData {
    static PageBean currentPage;
    public static ChangeQuickRedirect changeQuickRedirect;
    static final String TAG = Logger.LOG_PREFIX + ".ReportData";
    /**
     * Started in the static block and never quit by this class. Its single looper runs posted
     * tasks one at a time, in the order they were posted.
     */
    private static HandlerThread thread = new HandlerThread(TAG);
    /**
     * Decimal string from setUserId. It is null until then, and fillHeaderFields copies it as it
     * stands.
     */
    private static String userId;
    /**
     * 2 until resetHeaderWithType changes it. Read by initDataSdk and fillHeaderFields.
     */
    private static int sdkType = 2;
    private static String appKey;
    private static String channel;
    private static Handler handler;
    static EventBean currentEvent;
    /**
     * Null until resetHeader or resetHeaderWithType runs. fillHeaderFields writes into it.
     */
    static HBean header;
    static PageBean lastPage;
    /**
     * Replaced with a new empty queue on each reset rather than cleared.
     */
    static ConcurrentLinkedQueue<PageBean> pageQueue;
    private static String version;

    static {
        thread.start();
        // The handler is created after start, so getLooper returns a running looper.
        handler = new Handler(thread.getLooper());
    }

    public static void resetHeader() {
        if (!PatchProxy.a(new Object[0], null, changeQuickRedirect, true, 1709, new Class[0], Void.TYPE).a) {
            // The trace id is updated first, then the page queue is replaced and the header
            // fetched from DataSDK.
            DataSDK.updataTraceId();
            pageQueue = new ConcurrentLinkedQueue<>();
            header = DataSDK.getHeader();
        }
    }

    public static void resetHeaderWithType(int type) {
        if (!PatchProxy.a(new Object[]{new Integer(type)}, null, changeQuickRedirect, true, 1710, new Class[]{Integer.TYPE}, Void.TYPE).a) {
            DataSDK.updataTraceId();
            pageQueue = new ConcurrentLinkedQueue<>();
            header = DataSDK.getHeader();
            // The type is stored after the header is fetched. It reaches the header when
            // fillHeaderFields copies it.
            sdkType = type;
        }
    }

    public static void setUserId(long uid) {
        if (!PatchProxy.a(new Object[]{new Long(uid)}, null, changeQuickRedirect, true, 1707, new Class[]{Long.TYPE}, Void.TYPE).a) {
            // Stored in decimal form, so 12345L becomes "12345".
            userId = String.valueOf(uid);
        }
    }

    public static void initDataSdk(Application application, String devAppId, String sdkJarVersion, String sdkServiceVersion, String clientVersion) {
        if (!PatchProxy.a(new Object[]{application, devAppId, sdkJarVersion, sdkServiceVersion, clientVersion}, null, changeQuickRedirect, true, 1708, new Class[]{Application.class, String.class, String.class, String.class, String.class}, Void.TYPE).a) {
            // Created before the try so the finally block can pass it to DataSDK even if filling
            // it fails partway. Fields not reached keep their defaults.
            HBean hBean = new HBean();
            try {
                DataSDK.setLogEnabled(DebugUtils.isDebug());
                DataSDK.initHeader(new HeaderProvider());
                // Uses the current sdkType: 2 unless resetHeaderWithType ran earlier.
                hBean.setSdkType(sdkType);
                hBean.setAndroid(Build.VERSION.RELEASE);
                OSUtils.ROM rom = OSUtils.getRom();
                // Builds name|base|version. The base part is dropped when it is negative and the
                // version part when it is null. For example, base 12 with version "V" gives
                // NAME|12|V, while base -1 with a null version gives just NAME.
                hBean.setOs(rom.name() + (rom.getBaseVersion() < 0 ? "" : "|" + rom.getBaseVersion()) + (rom.getVersion() == null ? "" : "|" + rom.getVersion()));
                Locale locale = application.getResources().getConfiguration().locale;
                hBean.setLang(locale.getLanguage());
                hBean.setRegion(locale.getCountry());
                // Short display name of the default zone in standard time, ignoring daylight
                // saving.
                hBean.setTimeZone(TimeZone.getDefault().getDisplayName(false, 0));
                // The identifiers are read from SdkDeviceInfo at this moment. Later reassignments
                // there do not reach this bean.
                hBean.setImeiMd5(SdkDeviceInfo.imeiMd5);
                hBean.setImeiSha1(SdkDeviceInfo.imeiSha1);
                hBean.setImeiSha2(SdkDeviceInfo.imeiSha2);
                hBean.setUa(SdkDeviceInfo.ua);
                hBean.setOaid(SdkDeviceInfo.oaid);
                hBean.setDevAppId(devAppId);
                hBean.setSdkJarVersion(sdkJarVersion);
                hBean.setSdkServiceVersion(sdkServiceVersion);
                hBean.setClientVersion(clientVersion);
                Logger.warn(TAG, "initDataSDK  " + application);
            } catch (Throwable th) {
                // A failure while gathering fields is only printed. Initialisation still goes
                // ahead in finally with whatever was filled.
                th.printStackTrace();
            } finally {
                try {
                    DataSDK.initDataSDK(application, hBean);
                } catch (Exception e) {
                    // A failing DataSDK init is printed and not rethrown, so the caller always
                    // returns normally.
                    e.printStackTrace();
                }
            }
        }
    }

    public static void reportSimple(String mainKey) {
        if (!PatchProxy.a(new Object[]{mainKey}, null, changeQuickRedirect, true, 1727, new Class[]{String.class}, Void.TYPE).a) {
            // Goes through reportSyncFull, so it posts a ReportEventTask carrying only the main
            // key.
            reportSyncFull(mainKey, null, null, null, null, null, null);
        }
    }

    public static void reportKeyValue(String mainKey, String value) {
        if (!PatchProxy.a(new Object[]{mainKey, value}, null, changeQuickRedirect, true, 1719, new Class[]{String.class, String.class}, Void.TYPE).a) {
            // Takes the item route: a ReportItemTask with key and value, everything else null.
            reportFull(mainKey, null, value, null, null, null, null);
        }
    }

    public static synchronized void reportTimed(String key, String value, long time) {
        if (!PatchProxy.a(new Object[]{key, value, new Long(time)}, null, changeQuickRedirect, true, 1732, new Class[]{String.class, String.class, Long.TYPE}, Void.TYPE).a) {
            // The lock covers only the post. The task runs later on the report thread, carrying
            // the given time.
            handler.post(new ReportTimedTask(time, key, value));
        }
    }

    public static void reportWithSubKey(String mainKey, String secondKey, String value) {
        if (!PatchProxy.a(new Object[]{mainKey, secondKey, value}, null, changeQuickRedirect, true, 1720, new Class[]{String.class, String.class, String.class}, Void.TYPE).a) {
            reportFull(mainKey, secondKey, value, null, null, null, null);
        }
    }

    public static void reportWithExtra(String mainKey, String secondKey, String value, String extra1) {
        if (!PatchProxy.a(new Object[]{mainKey, secondKey, value, extra1}, null, changeQuickRedirect, true, 1721, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).a) {
            reportFull(mainKey, secondKey, value, extra1, null, null, null);
        }
    }

    public static void reportFull(String mainKey, String secondKey, String value, String extra1, String extra2, String extra3, String extra4) {
        if (!PatchProxy.a(new Object[]{mainKey, secondKey, value, extra1, extra2, extra3, extra4}, null, changeQuickRedirect, true, 1711, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).a) {
            // Adds a null item list and delegates to reportFullWithItems.
            reportFullWithItems(mainKey, secondKey, value, extra1, extra2, extra3, extra4, null);
        }
    }

    public static void reportFullWithItems(String mainKey, String secondKey, String value, String extra1, String extra2, String extra3, String extra4, List<ItemBean> items) {
        if (!PatchProxy.a(new Object[]{mainKey, secondKey, value, extra1, extra2, extra3, extra4, items}, null, changeQuickRedirect, true, 1712, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, List.class}, Void.TYPE).a) {
            // All item-style reports meet here. The task is queued and the caller returns at once.
            handler.post(new ReportItemTask(mainKey, secondKey, value, extra1, extra2, extra3, extra4, items));
        }
    }

    public static void reportItems(String mainKey, String value, List<ItemBean> items) {
        if (!PatchProxy.a(new Object[]{mainKey, value, items}, null, changeQuickRedirect, true, 1718, new Class[]{String.class, String.class, List.class}, Void.TYPE).a) {
            reportFullWithItems(mainKey, null, value, null, null, null, null, items);
        }
    }

    public static void reportItemsOnly(String mainKey, List<ItemBean> items) {
        if (!PatchProxy.a(new Object[]{mainKey, items}, null, changeQuickRedirect, true, 1726, new Class[]{String.class, List.class}, Void.TYPE).a) {
            // Goes through reportSyncFullWithItems, so it posts a ReportEventTask with only the
            // key and items.
            reportSyncFullWithItems(mainKey, null, null, null, null, null, null, items);
        }
    }

    public static void reportSync(String mainKey) {
        if (!PatchProxy.a(new Object[]{mainKey}, null, changeQuickRedirect, true, 1731, new Class[]{String.class}, Void.TYPE).a) {
            // Goes through reportPageFull, so it posts a ReportPageTask, not an event task.
            reportPageFull(mainKey, null, null, null, null, null, null);
        }
    }

    public static void reportSyncKeyValue(String mainKey, String value) {
        if (!PatchProxy.a(new Object[]{mainKey, value}, null, changeQuickRedirect, true, 1728, new Class[]{String.class, String.class}, Void.TYPE).a) {
            reportSyncFull(mainKey, null, value, null, null, null, null);
        }
    }

    public static void reportSyncWithSubKey(String mainKey, String secondKey, String value) {
        if (!PatchProxy.a(new Object[]{mainKey, secondKey, value}, null, changeQuickRedirect, true, 1722, new Class[]{String.class, String.class, String.class}, Void.TYPE).a) {
            reportSyncFull(mainKey, secondKey, value, null, null, null, null);
        }
    }

    public static void reportSyncWithExtra(String mainKey, String secondKey, String value, String extra1) {
        if (!PatchProxy.a(new Object[]{mainKey, secondKey, value, extra1}, null, changeQuickRedirect, true, 1724, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).a) {
            reportSyncFull(mainKey, secondKey, value, extra1, null, null, null);
        }
    }

    public static synchronized void reportSyncFull(String key, String secondKey, String value, String extra1, String extra2, String extra3, String extra4) {
        if (!PatchProxy.a(new Object[]{key, secondKey, value, extra1, extra2, extra3, extra4}, null, changeQuickRedirect, true, 1713, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).a) {
            // Synchronized like its delegate. The only work is posting, so the lock is held
            // briefly.
            reportSyncFullWithItems(key, secondKey, value, extra1, extra2, extra3, extra4, null);
        }
    }

    public static synchronized void reportSyncFullWithItems(String key, String secondKey, String value, String extra1, String extra2, String extra3, String extra4, List<ItemBean> items) {
        if (!PatchProxy.a(new Object[]{key, secondKey, value, extra1, extra2, extra3, extra4, items}, null, changeQuickRedirect, true, 1714, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, List.class}, Void.TYPE).a) {
            // Event-style reports meet here and post a ReportEventTask. The caller never waits for
            // the report itself.
            handler.post(new ReportEventTask(key, secondKey, value, extra1, extra2, extra3, extra4, items));
        }
    }

    public static void reportPage(String mainKey, String value) {
        if (!PatchProxy.a(new Object[]{mainKey, value}, null, changeQuickRedirect, true, 1729, new Class[]{String.class, String.class}, Void.TYPE).a) {
            reportPageFull(mainKey, null, value, null, null, null, null);
        }
    }

    public static void reportPageWithSubKey(String mainKey, String secondKey, String value) {
        if (!PatchProxy.a(new Object[]{mainKey, secondKey, value}, null, changeQuickRedirect, true, 1723, new Class[]{String.class, String.class, String.class}, Void.TYPE).a) {
            // Goes through reportSyncFull, so it posts a ReportEventTask rather than a page task.
            reportSyncFull(mainKey, secondKey, value, null, null, null, null);
        }
    }

    public static void reportPageWithExtra(String mainKey, String secondKey, String value, String extra2) {
        if (!PatchProxy.a(new Object[]{mainKey, secondKey, value, extra2}, null, changeQuickRedirect, true, 1725, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).a) {
            // Also takes the event route. The given value goes into the extra2 slot, and extra1
            // stays null.
            reportSyncFull(mainKey, secondKey, value, null, extra2, null, null);
        }
    }

    public static void reportPageFull(String mainKey, String secondKey, String value, String extra1, String extra2, String extra3, String extra4) {
        if (!PatchProxy.a(new Object[]{mainKey, secondKey, value, extra1, extra2, extra3, extra4}, null, changeQuickRedirect, true, 1716, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).a) {
            // Adds a null item list and delegates to reportPageFullWithItems.
            reportPageFullWithItems(mainKey, secondKey, value, extra1, extra2, extra3, extra4, null);
        }
    }

    public static void reportPageFullWithItems(String mainKey, String secondKey, String value, String extra1, String extra2, String extra3, String extra4, List<ItemBean> items) {
        if (!PatchProxy.a(new Object[]{mainKey, secondKey, value, extra1, extra2, extra3, extra4, items}, null, changeQuickRedirect, true, 1717, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, List.class}, Void.TYPE).a) {
            // Page-style reports meet here and post a ReportPageTask to the report thread.
            handler.post(new ReportPageTask(mainKey, secondKey, value, extra1, extra2, extra3, extra4, items));
        }
    }

    public static void reportPageSimple(String mainKey, String secondKey, String value) {
        if (!PatchProxy.a(new Object[]{mainKey, secondKey, value}, null, changeQuickRedirect, true, 1730, new Class[]{String.class, String.class, String.class}, Void.TYPE).a) {
            // Same as reportPageFull with all extras null. reportPageWithSubKey, with the same
            // arguments, takes the event route instead.
            reportPageFull(mainKey, secondKey, value, null, null, null, null);
        }
    }

    /**
     * Needs header to have been set by a reset first. Each call stamps the current time, network,
     * user id and sdkType onto the shared header.
     */
    static void fillHeaderFields() {
        if (!PatchProxy.a(new Object[0], null, changeQuickRedirect, true, 1715, new Class[0], Void.TYPE).a) {
            header.setLocalTime(System.currentTimeMillis());
            header.setNetwork(SdkDeviceInfo.network);
            header.setFuid(userId);
            header.setSdkType(sdkType);
        }
    }
}

/*
 * Keeps one shared instance that polls the game service's anti-addiction state on its own
 * background HandlerThread. start queries the state once. Only for a non-adult user does it set
 * antiState and schedule MSG_CHECK every LOOP_INTERVAL milliseconds (300000, five minutes). Each
 * MSG_CHECK, handled on that thread, queries again. While the user is still a minor the check is
 * rescheduled; once the user turns out to be an adult, global flags are set, MiAntiSDK is notified
 * and polling ends. setContext must run before start, because the query reads the package name
 * from the context.
 */
package com.xiaomi.gamecenter.sdk.anti;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.IGameCenterSDK;
import com.xiaomi.gamecenter.sdk.SDKConnection;
import com.xiaomi.gamecenter.sdk.anti.bean.DeviceInfo;
import com.xiaomi.gamecenter.sdk.anti.bean.GameInfo;
import com.xiaomi.gamecenter.sdk.anti.bean.UserInfo;
import com.xiaomi.gamecenter.sdk.anti.core.reporter.HeartBeatTimeReporter;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class AntiStateLooper implements Handler.Callback {
    public static final int LOOP_INTERVAL = 300000;
    public static final int MSG_CHECK = 1;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created eagerly when the class loads, so the thread below starts on first use of the class.
     */
    private static final AntiStateLooper INSTANCE = new AntiStateLooper();
    /**
     * Only start sets this to true, and nothing in this class sets it back to false. While it is
     * false, MSG_CHECK is ignored.
     */
    private boolean antiState = false;
    private Context context;
    private DeviceInfo deviceInfo;
    private HandlerThread thread = new HandlerThread(getClass().getSimpleName());
    private GameInfo gameInfo;
    private Handler handler;
    private UserInfo userInfo;

    private AntiStateLooper() {
        this.thread.start();
        // The handler is bound to the background looper, so handleMessage runs on that thread, not
        // on the caller's.
        this.handler = new Handler(this.thread.getLooper(), this);
    }

    public static AntiStateLooper getInstance() {
        return INSTANCE;
    }

    private void scheduleCheck(int interval) {
        // Queues MSG_CHECK after interval milliseconds. Each call adds another message rather than
        // replacing a pending one.
        if (!PatchProxy.a(new Object[]{new Integer(interval)}, this, changeQuickRedirect, false, 351, new Class[]{Integer.TYPE}, Void.TYPE).a) {
            Logger.debug("MiAntiSDK", "loop anti message delayed " + interval);
            this.handler.sendEmptyMessageDelayed(MSG_CHECK, interval);
        }
    }

    private void scheduleLoop() {
        if (!PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 350, new Class[0], Void.TYPE).a) {
            scheduleCheck(LOOP_INTERVAL);
        }
    }

    // Fetches the anti-addiction info from the service; true when the user is not an adult.
    private boolean queryAntiState() {
        PatchProxyResult result = PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 352, new Class[0], Boolean.TYPE);
        if (result.a) {
            return ((Boolean) result.b).booleanValue();
        }
        // Every early return and caught failure keeps the current state, so an unreachable service
        // or a malformed payload changes nothing.
        boolean asMinor = false;
        try {
            IGameCenterSDK sdk = SDKConnection.getSdk(true);
            if (sdk == null) {
                return this.antiState;
            }
            String userAntiInfo = sdk.userAntiInfo();
            if (TextUtils.isEmpty(userAntiInfo)) {
                return this.antiState;
            }
            JSONObject json = new JSONObject(userAntiInfo);
            JSONObject userJson = json.optJSONObject("userInfo");
            JSONObject deviceJson = json.optJSONObject("deviceInfo");
            JSONObject gameJson = json.optJSONObject("gameInfo");
            if (userJson == null || deviceJson == null || gameJson == null) {
                return this.antiState;
            }
            // The payload must contain all three sections. A partial one returns early and leaves
            // the stored info objects from an earlier query untouched.
            this.userInfo = new UserInfo(userJson.optString("fuid"), userJson.optString("openId"), userJson.optString("openSession"));
            this.userInfo.setPi(userJson.optString("pi"));
            this.userInfo.setAdult(userJson.optBoolean("isAdult"));
            this.userInfo.setVisitor(userJson.optBoolean("isVisitor"));
            this.deviceInfo = new DeviceInfo(deviceJson.optString("imei"), deviceJson.optString("imsi"), deviceJson.optString("oaid"), deviceJson.optString("deviceNo"), deviceJson.optString("ua"));
            // The package name comes from the stored context, not the payload, so setContext must
            // have run before this query.
            this.gameInfo = new GameInfo(gameJson.optString("appId"), this.context.getPackageName(), gameJson.optBoolean("isForceRealName"), gameJson.optBoolean("isSingleSDK"));
            // The parsed info is published to MiAntiSDK before the result is decided, so it is
            // updated for adults as well as minors.
            MiAntiSDK.setGameInfo(this.gameInfo);
            MiAntiSDK.setDeviceInfo(this.deviceInfo);
            MiAntiSDK.setUserInfo(this.userInfo);
            MiAntiSDK.setPackageName(this.gameInfo.getPackageName());
            // optBoolean yields false when "isAdult" is missing, so such a payload is treated as a
            // minor.
            if (!this.userInfo.isAdult()) {
                asMinor = true;
            }
        } catch (RemoteException | JSONException e) {
            Logger.warn("MiAntiSDK", "check user anti state failed : " + Logger.stackTraceOf(e));
            return this.antiState;
        }
        return asMinor;
    }

    public void setContext(Context context) {
        if (!PatchProxy.a(new Object[]{context}, this, changeQuickRedirect, false, 345, new Class[]{Context.class}, Void.TYPE).a) {
            // Keeping the application context means this long-lived singleton does not hold on to
            // a shorter-lived component.
            this.context = context.getApplicationContext();
        }
    }

    public void start() {
        if (!PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 347, new Class[0], Void.TYPE).a) {
            // For an adult (false), nothing is scheduled and antiState stays false.
            boolean asMinor = queryAntiState();
            Logger.debug("MiAntiSDK", "init anti state : " + asMinor);
            if (asMinor) {
                this.antiState = true;
                scheduleLoop();
            }
        }
    }

    public void checkImmediately() {
        if (!PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 348, new Class[0], Void.TYPE).a) {
            // A zero delay makes the check ready at once on the background thread. It still does
            // nothing unless start has set antiState.
            scheduleCheck(0);
        }
    }

    public void stop() {
        if (!PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 349, new Class[0], Void.TYPE).a) {
            Logger.debug("MiAntiSDK", "stop loop anti message");
            // Removes every pending MSG_CHECK, both from the loop and from checkImmediately.
            // antiState is left as it is, so a later checkImmediately runs a check and, if the
            // user is still a minor, restarts the loop.
            this.handler.removeMessages(MSG_CHECK);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        PatchProxyResult result = PatchProxy.a(new Object[]{msg}, this, changeQuickRedirect, false, 346, new Class[]{Message.class}, Boolean.TYPE);
        if (result.a) {
            return ((Boolean) result.b).booleanValue();
        }
        switch (msg.what) {
            case MSG_CHECK:
                if (this.antiState) {
                    // antiState is true here, so a mismatch means the query now returns false: the
                    // user is an adult.
                    if (queryAntiState() != this.antiState) {
                        Logger.warn("MiAntiSDK", "service anti state changed, sdk continue");
                        // The flags and notification mark the switch to adult. Returning without
                        // scheduleLoop ends polling.
                        MiAntiConstants.stateChanged = true;
                        HeartBeatTimeReporter.forceReport = true;
                        MiAntiSDK.notifyAntiChanged(this.context.getPackageName());
                        MiAntiSDK.setPackageName(this.context.getPackageName());
                        return true;
                    }
                    // The user is still a minor, so the next check is queued, giving one query
                    // every LOOP_INTERVAL ms for as long as that holds.
                    scheduleLoop();
                    break;
                }
                break;
            default:
                Logger.warn("MiAntiSDK", "unknown anti looper msg : " + msg);
                break;
        }
        // Returning false lets the Handler's own handleMessage run as well, which does nothing for
        // a plain Handler.
        return false;
    }
}

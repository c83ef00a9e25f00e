package com.xiaomi.gamecenter.sdk;

import android.os.Build;

import com.xiaomi.gamecenter.sdk.anti.core.reporter.ReportLimitCache;
import com.xiaomi.gamecenter.sdk.anti.core.reporter.ReportResult;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the game-center app's IGameCenterSDK service, which can't be had here. It holds
 * the account signed in to one game and answers from it; the host binds it as the service.
 */
public class GameCenterService extends IGameCenterSDK.Stub {
    public final List<ReportLimitCache> reports = new ArrayList<>();
    private final String fuid;
    private final String appId;
    private final String openSession = UUID.randomUUID().toString();
    private boolean adult;

    public GameCenterService(String fuid, String appId, boolean adult) {
        this.fuid = fuid;
        this.appId = appId;
        this.adult = adult;
    }

    public void setAdult(boolean adult) {
        this.adult = adult;
    }

    @Override
    public String userAntiInfo() {
        try {
            String openId = UUID.nameUUIDFromBytes((appId + "/" + fuid).getBytes()).toString();
            JSONObject user = new JSONObject().put("fuid", fuid).put("openId", openId).put("openSession", openSession)
                    .put("pi", "").put("isAdult", adult).put("isVisitor", false);
            JSONObject device = new JSONObject().put("imei", "").put("imsi", "").put("oaid", "")
                    .put("deviceNo", Build.SERIAL).put("ua", Build.MODEL);
            JSONObject game = new JSONObject().put("appId", appId).put("isForceRealName", true).put("isSingleSDK", false);
            return new JSONObject().put("userInfo", user).put("deviceInfo", device).put("gameInfo", game).toString();
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Keeps every report; accepts those of the signed-in account.
     */
    @Override
    public ReportResult reportLimit(ReportLimitCache cache) {
        reports.add(cache);
        return fuid.equals(cache.getFuid()) ? new ReportResult(ReportResult.SUCCESS, "ok") : new ReportResult(1, "unknown fuid");
    }
}

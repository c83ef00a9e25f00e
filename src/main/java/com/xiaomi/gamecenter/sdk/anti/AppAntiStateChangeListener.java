package com.xiaomi.gamecenter.sdk.anti;

import android.os.Handler;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.log.Logger;

/**
 * Told of each anti-addiction change; runs the enforcement step on the main thread.
 */
public class AppAntiStateChangeListener {
    final AntiStateChecker checker;
    private final Handler handler = new Handler(Looper.getMainLooper());

    AppAntiStateChangeListener(AntiStateChecker checker) {
        this.checker = checker;
    }

    public void onAntiStateChanged(String packageName) {
        Logger.debug("MiAntiSDK", "anti state changed : " + packageName);
        this.handler.post(new AntiStateCheckTask(this));
    }
}

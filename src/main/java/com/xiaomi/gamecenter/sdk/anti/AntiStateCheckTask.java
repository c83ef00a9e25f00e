/*
 * Runs one check through the listener's checker. When the check passes it calls
 * ReportLimitCacheManager's report with a null argument. When it fails it calls MiAntiSDK.exit and
 * then kills the current process.
 */
package com.xiaomi.gamecenter.sdk.anti;

import android.os.Process;

import com.xiaomi.gamecenter.sdk.anti.core.ReportLimitCacheManager;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class AntiStateCheckTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final AppAntiStateChangeListener listener;

    AntiStateCheckTask(AppAntiStateChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // The body runs only when PatchProxy.a does not report the call as handled.
        if (!PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 344, new Class[0], Void.TYPE).a) {
            if (this.listener.checker.check()) {
                ReportLimitCacheManager.getInstance().report(null);
            } else {
                MiAntiSDK.exit();
                Process.killProcess(Process.myPid());
            }
        }
    }
}

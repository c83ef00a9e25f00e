package com.xiaomi.gamecenter.sdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Process-wide binding to the game-center app's IGameCenterSDK service.
 */
public class SDKConnection {
    private static final String SERVICE_PACKAGE = "com.xiaomi.gamecenter";
    private static Context context;
    private static volatile IGameCenterSDK sdk;
    private static final ServiceConnection CONNECTION = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            sdk = IGameCenterSDK.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            sdk = null;
        }
    };

    /**
     * Binds the service. The binder arrives later, on the main thread.
     */
    public static void connect(Context context) {
        SDKConnection.context = context.getApplicationContext();
        Intent intent = new Intent(IGameCenterSDK.class.getName()).setPackage(SERVICE_PACKAGE);
        SDKConnection.context.bindService(intent, CONNECTION, Context.BIND_AUTO_CREATE);
    }

    /**
     * The bound service, or null while unbound. With reconnect, an unbound service is bound again
     * for later calls.
     */
    public static IGameCenterSDK getSdk(boolean reconnect) {
        if (sdk == null && reconnect && context != null) {
            connect(context);
        }
        return sdk;
    }
}

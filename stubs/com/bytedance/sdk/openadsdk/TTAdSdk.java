// Stand-in for the Pangle (GroMore) ad SDK, not the SDK itself: only what this project calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.mediation.MediationManager;

/**
 * Entry point: init keeps the config, start reports success once init has run.
 */
public class TTAdSdk {
    public static final String TAG = "TTAdSdk";
    private static final TTAdManager adManager = new TTAdManager();
    private static final MediationManager mediationManager = new MediationManager();
    private static TTAdConfig config;

    public static void init(Context context, TTAdConfig adConfig) {
        Log.d(TAG, "init appId:" + adConfig.getAppId());
        config = adConfig;
    }

    public static void start(Callback callback) {
        if (config == null) {
            callback.fail(4000, "init first");
        } else {
            callback.success();
        }
    }

    public static TTAdManager getAdManager() {
        return adManager;
    }

    public static MediationManager getMediationManager() {
        return mediationManager;
    }

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }
}

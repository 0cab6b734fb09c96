package com.alretro.sdk.sdk;

import android.content.Context;

import ads.pangle.PangleAdManager;
import com.alretro.sdk.ads.AlreTroSdkManager;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Starts the Pangle SDK and hands out the ad manager. init is true once the SDK reports started;
 * no ad is loaded before that.
 */
public class AlreTroSdk {
    public static boolean init = false;
    private static final PangleAdManager manager = new PangleAdManager();

    /**
     * onStarted runs once the SDK has started; a failed start is only logged.
     */
    public static void start(Context context, String appId, Runnable onStarted) {
        TTAdSdk.init(context, new TTAdConfig.Builder().appId(appId).build());
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {
                AlreTroLog.D("sdk started");
                init = true;
                if (onStarted != null) {
                    onStarted.run();
                }
            }

            @Override
            public void fail(int code, String msg) {
                AlreTroLog.E("sdk start failed code:" + code + " msg:" + msg);
            }
        });
    }

    public static AlreTroSdkManager getAlreTroSdkManager() {
        return manager;
    }
}

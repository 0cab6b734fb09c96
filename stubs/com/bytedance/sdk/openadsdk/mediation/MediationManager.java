// Stand-in for the Pangle (GroMore) ad SDK, not the SDK itself: only what this project calls.
package com.bytedance.sdk.openadsdk.mediation;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdSdk;

import java.util.List;

public class MediationManager {

    /**
     * Logs each request's ad type and slot ids, in the order given.
     */
    public void preload(Activity activity, List<IMediationPreloadRequestInfo> requests, int parallelNum, int requestIntervalS) {
        for (IMediationPreloadRequestInfo request : requests) {
            Log.d(TTAdSdk.TAG, "preload type:" + request.getAdType() + " slots:" + request.getPrimeRitList());
        }
    }
}

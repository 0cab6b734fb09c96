// Stand-in for the Pangle (GroMore) ad SDK, not the SDK itself: only what this project calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

/**
 * showSplashView shows a full-size placeholder and reports show; close follows when a 5-second
 * countdown on the main looper ends.
 */
public class CSJSplashAd extends StandInAd {
    public static final long COUNTDOWN_MS = 5000;
    public SplashAdListener listener;

    public CSJSplashAd(Context context, AdSlot slot, String requestId) {
        super(context, slot, requestId);
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public void showSplashView(ViewGroup group) {
        adView = placeholder(Color.rgb(255, 152, 0), ViewGroup.LayoutParams.MATCH_PARENT);
        group.addView(adView);
        listener.onSplashAdShow(this);
        new Handler(Looper.getMainLooper()).postDelayed(() -> listener.onSplashAdClose(this, 0), COUNTDOWN_MS);
    }

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }
}

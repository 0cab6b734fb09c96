// Stand-in for the Pangle (GroMore) ad SDK, not the SDK itself: only what this project calls.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;

/**
 * show reports, in order: show, video complete, close.
 */
public class TTFullScreenVideoAd extends StandInAd {
    public FullScreenVideoAdInteractionListener listener;

    public TTFullScreenVideoAd(Context context, AdSlot slot, String requestId) {
        super(context, slot, requestId);
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        listener.onAdShow();
        listener.onVideoComplete();
        listener.onAdClose();
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}

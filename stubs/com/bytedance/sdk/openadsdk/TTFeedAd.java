// Stand-in for the Pangle (GroMore) ad SDK, not the SDK itself: only what this project calls.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;

/**
 * render reports render success with getAdView() ready, a placeholder block, then show.
 */
public class TTFeedAd extends StandInAd {
    public static final int HEIGHT = 400;
    public TTAdDislike.DislikeInteractionCallback dislikeCallback;
    public MediationExpressRenderListener renderListener;
    protected int color = Color.rgb(46, 125, 50);

    public TTFeedAd(Context context, AdSlot slot, String requestId) {
        super(context, slot, requestId);
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislikeCallback = callback;
    }

    public void setExpressRenderListener(MediationExpressRenderListener listener) {
        renderListener = listener;
    }

    public View getAdView() {
        return adView;
    }

    public void render() {
        if (adView == null) {
            adView = placeholder(color, HEIGHT);
        }
        renderListener.onRenderSuccess(adView, slot.getImgAcceptedWidth(), HEIGHT, true);
        renderListener.onAdShow();
    }
}

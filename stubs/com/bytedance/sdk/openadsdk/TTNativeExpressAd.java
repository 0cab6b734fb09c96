// Stand-in for the Pangle (GroMore) ad SDK, not the SDK itself: only what this project calls.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * A banner: its express view is a placeholder block that reports show each time it is attached to
 * a window.
 */
public class TTNativeExpressAd extends StandInAd {
    public static final int HEIGHT = 150;
    public AdInteractionListener interactionListener;
    public ExpressVideoAdListener videoAdListener;
    public TTAdDislike.DislikeInteractionCallback dislikeCallback;

    public TTNativeExpressAd(Context context, AdSlot slot, String requestId) {
        super(context, slot, requestId);
    }

    public void setExpressInteractionListener(AdInteractionListener listener) {
        interactionListener = listener;
    }

    public void setVideoAdListener(ExpressVideoAdListener listener) {
        videoAdListener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislikeCallback = callback;
    }

    /**
     * Gives the view with no render step and never calls onRenderSuccess, onAdClicked or the
     * dislike callback, unlike the SDK, where render() must run first, reports render success or
     * failure, and then reports clicks as they happen.
     */
    public View getExpressAdView() {
        if (adView == null) {
            adView = placeholder(Color.rgb(21, 101, 192), HEIGHT);
            adView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View view) {
                    interactionListener.onAdShow(view, 0);
                }

                @Override
                public void onViewDetachedFromWindow(View view) {
                }
            });
        }
        return adView;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdDismiss();

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface ExpressVideoAdListener {
        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete();

        void onClickRetry();
    }
}

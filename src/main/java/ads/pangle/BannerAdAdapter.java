/*
 * Wraps one loaded express banner ad behind the BannerAd interface and relays the SDK's
 * interaction, video and dislike callbacks to whichever listeners are set. render registers all
 * three SDK callbacks, then moves the ad's view into the given container, detaching it from any
 * previous parent first. Each callback reads its listener field when it fires, so listeners can be
 * set before or after render, and a null listener drops the event. getAlreTroInfo builds a new
 * info object on each call from the SDK's show eCPM.
 */
package ads.pangle;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.alretro.sdk.ads.BannerAd;
import com.alretro.sdk.callback.AlreTroDislikeListener;
import com.alretro.sdk.callback.AlreTroMediaListener;
import com.alretro.sdk.config.AlreTroInfo;
import com.alretro.sdk.sdk.AlreTroLog;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

public class BannerAdAdapter implements BannerAd {
    public TTNativeExpressAd expressAd;

    /**
     * Receives clicks, closes, shows and video events; it may stay null.
     */
    public AlreTroMediaListener mediaListener;
    public AlreTroDislikeListener dislikeListener;

    public BannerAdAdapter(TTNativeExpressAd expressAd) {
        this.expressAd = expressAd;
    }

    @Override
    public void destroy() {
        // Calls through without a null check, so the wrapped ad must be non-null.
        expressAd.destroy();
    }

    @Override
    public AlreTroInfo getAlreTroInfo() {
        // The mediation manager is dereferenced directly; a null eCPM record is still accepted,
        // because EcpmInfoAdapter falls back to defaults for it.
        return new EcpmInfoAdapter(expressAd.getMediationManager().getShowEcpm());
    }

    @Override
    public void render(Activity activity, ViewGroup container) {
        // Click, dismiss and show go to the media listener; render success and failure are only
        // logged, so callers get no render result from this adapter.
        expressAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                AlreTroLog.D("ExpressInteraction onAdDismiss");
                if (mediaListener != null) {
                    mediaListener.onAdClicked();
                }
            }

            @Override
            public void onAdDismiss() {
                AlreTroLog.D("ExpressInteraction onAdDismiss");
                if (mediaListener != null) {
                    mediaListener.onAdClosed();
                }
            }

            @Override
            public void onAdShow(View view, int type) {
                AlreTroLog.D("ExpressInteraction onAdShow");
                if (mediaListener != null) {
                    mediaListener.onAdShow();
                }
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                AlreTroLog.D("ExpressInteraction onRenderFail");
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                AlreTroLog.D("ExpressInteraction onRenderSuccess");
            }
        });

        // Video start also reports onAdShow, so a media listener can receive onAdShow both from
        // here and from the interaction callback; continue-play, progress and retry are only
        // logged.
        expressAd.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
            @Override
            public void onVideoAdComplete() {
                AlreTroLog.D("onVideoAdComplete");
                if (mediaListener != null) {
                    mediaListener.onAdPlayEnd();
                }
            }

            @Override
            public void onVideoAdContinuePlay() {
                AlreTroLog.D("onVideoAdContinuePlay");
            }

            @Override
            public void onVideoAdPaused() {
                AlreTroLog.D("onVideoAdPaused");
                if (mediaListener != null) {
                    mediaListener.onVideoPause();
                }
            }

            @Override
            public void onVideoAdStartPlay() {
                AlreTroLog.D("onVideoAdStartPlay");
                if (mediaListener != null) {
                    mediaListener.onAdShow();
                }
            }

            @Override
            public void onVideoError(int errorCode, int extraCode) {
                AlreTroLog.D("onVideoError");
                if (mediaListener != null) {
                    // Both codes are folded into the Throwable message; for example, codes 3 and 7
                    // give "i:3 j:7".
                    mediaListener.onAdPlayError(new Throwable("i:" + errorCode + " j:" + extraCode));
                }
            }

            @Override
            public void onVideoLoad() {
                AlreTroLog.D("onVideoLoad");
                if (mediaListener != null) {
                    mediaListener.onVideoLoad();
                }
            }

            @Override
            public void onProgressUpdate(long current, long duration) {
                AlreTroLog.D("onProgressUpdate l:" + current + " p:" + duration);
            }

            @Override
            public void onClickRetry() {
                AlreTroLog.D("onClickRetry");
            }
        });

        // The dislike dialog is tied to the given activity. From a selection only the enforce flag
        // is passed on, not the position or the value.
        expressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback(){

            @Override
            public void onCancel() {
                AlreTroLog.D("Dislike onCancel");
                if (dislikeListener != null) {
                    dislikeListener.onCancel();
                }
            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {
                AlreTroLog.D("Dislike onSelected b:" + enforce);
                if (dislikeListener != null) {
                    dislikeListener.onSelected(enforce);
                }
            }

            @Override
            public void onShow() {
                AlreTroLog.D("Dislike onShow");
                if (dislikeListener != null) {
                    dislikeListener.onShow();
                }
            }
        });

        // A null express view adds nothing, leaving the container unchanged.
        View adView = expressAd.getExpressAdView();
        if (adView != null) {
            // A view can have only one parent, so it is taken off any earlier parent before being
            // added. Existing children of the container are kept and the banner is appended after
            // them.
            ViewGroup parent = (ViewGroup) adView.getParent();
            if (parent != null) {
                parent.removeView(adView);
            }
            container.addView(adView);
        }

    }

    @Override
    public void setAlreTroDislikeListener(AlreTroDislikeListener listener) {
        dislikeListener = listener;
    }

    @Override
    public void setMediaListener(AlreTroMediaListener listener) {
        mediaListener = listener;
    }
}

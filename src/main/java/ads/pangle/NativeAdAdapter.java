/*
 * Wraps one feed ad behind the NativeAd interface and forwards dislike, render, show and click
 * events to listeners. Each callback reads its listener field when it fires, so listeners may be
 * set at any time. render registers a dislike callback tied to the activity and an express render
 * listener, then starts rendering. The view is placed into the container only on render success.
 */
package ads.pangle;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.alretro.sdk.ads.NativeAd;
import com.alretro.sdk.callback.AlreTroDislikeListener;
import com.alretro.sdk.callback.AlreTroMediaListener;
import com.alretro.sdk.callback.AlreTroRenderListener;
import com.alretro.sdk.config.AlreTroInfo;
import com.alretro.sdk.sdk.AlreTroLog;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;

public class NativeAdAdapter implements NativeAd {
    public TTFeedAd feedAd;

    public AlreTroRenderListener renderListener;
    public AlreTroMediaListener mediaListener;
    public AlreTroDislikeListener dislikeListener;

    public NativeAdAdapter(TTFeedAd ad) {
        feedAd = ad;
    }

    @Override
    public AlreTroInfo getAlreTroInfo() {
        // A null ad yields an info object whose getters return their defaults, but a non-null ad
        // still needs a non-null mediation manager.
        return new EcpmInfoAdapter(feedAd == null ? null : feedAd.getMediationManager().getShowEcpm());
    }

    @Override
    public void destroy() {
        if (feedAd != null) {
            feedAd.destroy();
        }
    }

    @Override
    public void render(Activity activity, ViewGroup container) {
        // render needs a non-null feedAd, unlike destroy and getAlreTroInfo.
        feedAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onCancel() {
                if (dislikeListener != null) {
                    dislikeListener.onCancel();
                }
            }

            // Only the enforce flag is forwarded; the position and value are dropped.
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                if (dislikeListener != null) {
                    dislikeListener.onSelected(enforce);
                }
            }

            @Override
            public void onShow() {
                if (dislikeListener != null) {
                    dislikeListener.onShow();
                }
            }
        });

        // Registered before render() below, so the result of that call reaches this listener.
        feedAd.setExpressRenderListener(new MediationExpressRenderListener() {
            @Override
            public void onRenderSuccess(View view, float width, float height, boolean isExpress) {
                AlreTroLog.D("onRenderSuccess " + width + " " + height + " " + isExpress);
                //每调用一次render()，请确保在监听中执行remove和add操作
                container.removeAllViews();
                //将获取到的广告类型view添加的自己的容器中
                View adView = feedAd.getAdView();
                // Detaches the view from an earlier container, since a render after a previous
                // success finds it still attached there.
                if (adView.getParent() != null) {
                    if (adView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) adView.getParent()).removeView(adView);
                    }
                }
                // The container ends up holding only the ad view, because removeAllViews ran
                // first.
                container.addView(adView);
                if (renderListener != null) {
                    renderListener.onRenderSuccess();
                }
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // Unlike success, a failure is not logged here. The code and message reach the
                // listener folded into the Throwable message, for example "code:40 msg:x".
                if (renderListener != null) {
                    renderListener.onError(new Throwable("code:" + code + " msg:" + msg));
                }
            }

            @Override
            public void onAdShow() {
                AlreTroLog.D(" onAdShow");
                if (mediaListener != null) {
                    mediaListener.onAdShow();
                }
            }

            @Override
            public void onAdClick() {
                AlreTroLog.D(" onAdClicked ");
                if (mediaListener != null) {
                    mediaListener.onAdClicked();
                }
            }
        });

        // Starts rendering; the outcome arrives later through the listener registered above, not
        // as a return value.
        feedAd.render();
    }

    @Override
    public void setAlreTroDislikeListener(AlreTroDislikeListener listener) {
        dislikeListener = listener;
    }

    @Override
    public void setAlreTroRenderListener(AlreTroRenderListener listener) {
        renderListener = listener;
    }

    @Override
    public void setMediaListener(AlreTroMediaListener listener) {
        mediaListener = listener;
    }
}

/*
 * Wraps one draw-feed ad behind the DrawAd interface. render registers an express render listener
 * and then asks the SDK to render. The view is placed only when the SDK reports success, which
 * replaces the container's contents with the ad view and then notifies the render listener.
 * Failure reaches the render listener as a Throwable, and shows and clicks reach the media
 * listener. Dislike events are not wired, because the dislike setter ignores its argument.
 */
package ads.pangle;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.alretro.sdk.ads.DrawAd;
import com.alretro.sdk.callback.AlreTroDislikeListener;
import com.alretro.sdk.callback.AlreTroMediaListener;
import com.alretro.sdk.callback.AlreTroRenderListener;
import com.alretro.sdk.config.AlreTroInfo;
import com.alretro.sdk.sdk.AlreTroLog;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;

public class DrawAdAdapter implements DrawAd {
    public TTDrawFeedAd drawFeedAd;

    public AlreTroRenderListener renderListener;
    public AlreTroMediaListener mediaListener;

    public DrawAdAdapter(TTDrawFeedAd ad) {
        drawFeedAd = ad;
    }

    @Override
    public AlreTroInfo getAlreTroInfo() {
        // Dereferences the ad and its mediation manager without checks.
        return new EcpmInfoAdapter(drawFeedAd.getMediationManager().getShowEcpm());
    }

    @Override
    public void destroy() {
        // destroy tolerates a null ad, but render and getAlreTroInfo do not.
        if(drawFeedAd != null) {
            drawFeedAd.destroy();
        }
    }

    @Override
    public void render(Activity activity, ViewGroup container) {
        // Registered before render() below, so the outcome of that call reaches this listener.
        drawFeedAd.setExpressRenderListener(new MediationExpressRenderListener() {
            @Override
            public void onRenderSuccess(View view, float width, float height, boolean isExpress) {
                AlreTroLog.D("onRenderSuccess " + width + " " + height + " " + isExpress);
                //每调用一次render()，请确保在监听中执行remove和add操作
                container.removeAllViews();
                //将获取到的广告类型view添加的自己的容器中
                View adView = drawFeedAd.getAdView();
                // Only adView is detached from its old parent before adding the view here.
                if (adView.getParent() != null) {
                    if (adView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) adView.getParent()).removeView(adView);
                    }
                }
                // Added after removeAllViews, so the container holds only this ad view.
                container.addView(adView);
                if (renderListener != null) {
                    renderListener.onRenderSuccess();
                }
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                AlreTroLog.D("renderAdError code:" + code + " msg:" + msg);
                if (renderListener != null) {
                    // Code and message are folded into one Throwable message; for example, code 40
                    // and "x" give "code:40 msg:x".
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
        drawFeedAd.render();
    }

    @Override
    public void setMediaListener(AlreTroMediaListener listener) {
        mediaListener = listener;
    }

    /**
     * Accepts and discards the listener, since no dislike callback is registered on the draw ad.
     */
    @Override
    public void setAlreTroDislikeListener(AlreTroDislikeListener listener) {
    }

    @Override
    public void setAlreTroRenderListener(AlreTroRenderListener listener) {
        renderListener = listener;
    }
}

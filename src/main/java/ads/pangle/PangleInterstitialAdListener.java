/*
 * Receives full-screen video load callbacks for one PangleInterstitialAd. It writes the loaded ad
 * and the active flag straight into the wrapper's public fields and forwards each outcome to its
 * load listener.
 */
package ads.pangle;

import com.alretro.sdk.sdk.AlreTroLog;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

public class PangleInterstitialAdListener implements TTAdNative.FullScreenVideoAdListener {

    public final PangleInterstitialAd interstitialAd;

    public PangleInterstitialAdListener(PangleInterstitialAd interstitialAd) {
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void onError(int code, String message) {
        AlreTroLog.D("loadAdError code:"+code+" msg:"+message);
        if(interstitialAd.loadListener!=null){
            interstitialAd.loadListener.onAdLoadError(new Throwable("code:"+code+" msg:"+message));
        }
    }

    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd fullScreenVideoAd) {
        AlreTroLog.D("loadAdSuccess");
        // The flag and ad are set before the listener is notified, so a listener that calls
        // isReady or show from onAdLoadSuccess finds the ad ready.
        interstitialAd.active = true;
        interstitialAd.fullScreenAd = fullScreenVideoAd;
        if(interstitialAd.loadListener!=null){
            interstitialAd.loadListener.onAdLoadSuccess("");
        }
    }

    @Override
    public void onFullScreenVideoCached() {
        AlreTroLog.D("loadVideoCached");
    }

    /**
     * Only this overload forwards a cached event; the no-argument variant just logs.
     */
    @Override
    public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
        AlreTroLog.D("loadVideoCached =");
        if(interstitialAd.loadListener!=null){
            interstitialAd.loadListener.onAdLoadCached("");
        }
    }
}

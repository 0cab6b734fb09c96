/*
 * Wraps a full-screen video ad used as an interstitial. loadAd requests it through TTAdNative, and
 * PangleInterstitialAdListener stores the result in fullScreenAd and sets the inherited active
 * flag. show needs both, then clears the flag before attaching an interaction listener and
 * displaying the ad. As a result, each loaded ad is shown at most once through show.
 * getAlreTroInfo reads the eCPM of the shown ad.
 */
package ads.pangle;

import android.app.Activity;

import com.alretro.sdk.ads.AlreTroInterstitialAd;
import com.alretro.sdk.callback.AlreTroLoadListener;
import com.alretro.sdk.callback.AlreTroMediaListener;
import com.alretro.sdk.config.AlreTroInfo;
import com.alretro.sdk.sdk.AlreTroLog;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;

import java.util.HashMap;
import java.util.Map;

public class PangleInterstitialAd extends AdRequestBase implements AlreTroInterstitialAd {

    public TTAdNative adNative;
    public TTFullScreenVideoAd fullScreenAd;
    public AlreTroLoadListener loadListener;

    public AlreTroMediaListener mediaListener;

    @Override
    public AlreTroInfo getAlreTroInfo() {
        // Before any load, or after destroy, the adapter is built with a null eCPM.
        MediationAdEcpmInfo ecpm = null;
        if(this.fullScreenAd != null){
            ecpm = this.fullScreenAd.getMediationManager().getShowEcpm();
        }
        return new EcpmInfoAdapter(ecpm);
    }

    @Override
    public void loadAd() {
        adNative.loadFullScreenVideoAd(buildSlot().getSlot(), new PangleInterstitialAdListener(this));
    }

    public PangleInterstitialAd(Activity activity, String id, Map<String, Object> options) {
        super(id, options);
        adNative = TTAdSdk.getAdManager().createAdNative(activity);
    }

    @Override
    public void destroy() {
        // Clears both references, so isReady reports false afterwards.
        if(this.fullScreenAd!=null){
            this.fullScreenAd = null;
        }

        if(this.adNative!=null){
            this.adNative = null;
        }
    }

    @Override
    public boolean isReady() {
        return fullScreenAd!=null && active;
    }

    @Override
    public void loadAd(Map<String, Object> extras) {
        // Merges the extras into the inherited map, overwriting equal keys, then loads as the
        // no-argument overload does.
        if(extras!=null){
            for(String key:extras.keySet()){
                this.extras.put(key,extras.get(key));
            }
        }
        adNative.loadFullScreenVideoAd(buildSlot().getSlot(), new PangleInterstitialAdListener(this));
    }

    @Override
    public void setLoadListener(AlreTroLoadListener listener) {
        this.loadListener = listener;
    }

    @Override
    public void setMediaListener(AlreTroMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    @Override
    public void show(Activity activity, HashMap<String, String> params) {
        if(this.fullScreenAd!=null && active){
            // Cleared before showing, so a second show call or isReady treats this ad as spent
            // until the next successful load sets the flag again.
            active = false;
            // A new listener is attached on every show. Bar clicks and skips are ignored, while
            // show, close and video completion go to mediaListener if one is set when the callback
            // fires.
            this.fullScreenAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdVideoBarClick() {

                }

                @Override
                public void onAdShow() {
                    if(mediaListener!=null){
                        mediaListener.onAdShow();
                    }
                }

                @Override
                public void onAdClose() {
                    if(mediaListener!=null){
                        mediaListener.onAdClosed();
                    }
                }

                @Override
                public void onSkippedVideo() {

                }

                @Override
                public void onVideoComplete() {
                    if(mediaListener!=null){
                        mediaListener.onAdPlayEnd();
                    }
                }
            });
            this.fullScreenAd.showFullScreenVideoAd(activity);
        }else{
            // Reached when no ad is stored or the stored one was already shown; nothing is
            // displayed.
            AlreTroLog.E("must loadAd first!");
        }
    }
}

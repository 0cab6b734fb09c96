/*
 * Wraps a reward video ad. A load goes through loadRewardVideoAd with a slot from buildSlot, and
 * PangleRewardAdListener stores the ad in rewardAd and sets the inherited active flag. show needs
 * both, then clears active, so each ad is shown at most once through show. It also attaches a
 * listener that relays show, close, completion, play errors and reward arrival to mediaListener.
 * getAlreTroInfo reports the shown ad's eCPM through EcpmInfoAdapter.
 */
package ads.pangle;

import android.app.Activity;
import android.os.Bundle;

import com.alretro.sdk.ads.AlreTroRewardAd;
import com.alretro.sdk.callback.AlreTroLoadListener;
import com.alretro.sdk.callback.AlreTroMediaListener;
import com.alretro.sdk.config.AlreTroInfo;
import com.alretro.sdk.sdk.AlreTroLog;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;

import java.util.HashMap;
import java.util.Map;

public class PanglePlayableRewardAd extends AdRequestBase implements AlreTroRewardAd {

    public TTAdNative adNative;
    public TTRewardVideoAd rewardAd;
    public AlreTroLoadListener loadListener;
    public AlreTroMediaListener mediaListener;

    @Override
    public AlreTroInfo getAlreTroInfo() {
        // Null is passed on when no ad has loaded, or after destroy.
        MediationAdEcpmInfo ecpm = null;
        if(this.rewardAd!=null){
            ecpm = this.rewardAd.getMediationManager().getShowEcpm();
        }
        return new EcpmInfoAdapter(ecpm);
    }

    @Override
    public void loadAd() {
        Map<String,Object> extras = new HashMap<>();
        for(String key:extras.keySet()){
            this.extras.put(key,extras.get(key));
        }
        adNative.loadRewardVideoAd(buildSlot().getSlot(), new PangleRewardAdListener(this));
    }

    public PanglePlayableRewardAd(Activity activity, String id, Map<String, Object> options) {
        super(id, options);
        adNative = TTAdSdk.getAdManager().createAdNative(activity);
    }

    /**
     * Clears both references, so isReady reports false afterwards.
     */
    @Override
    public void destroy() {
        adNative = null;
        rewardAd = null;
    }

    @Override
    public boolean isReady() {
        return rewardAd!=null && active;
    }

    /**
     * Merges caller extras into the inherited map, overwriting matching keys. The map persists, so
     * values from earlier calls are still sent on later loads.
     */
    @Override
    public void loadAd(Map<String, Object> extras) {
        if(extras!=null){
            for(String key:extras.keySet()){
                this.extras.put(key,extras.get(key));
            }
        }
        adNative.loadRewardVideoAd(buildSlot().getSlot(), new PangleRewardAdListener(this));
    }

    @Override
    public void setLoadListener(AlreTroLoadListener listener) {
        loadListener = listener;
    }

    @Override
    public void setMediaListener(AlreTroMediaListener listener) {
        mediaListener = listener;
    }

    @Override
    public void show(Activity activity, HashMap<String, String> params) {
        // When no ad is stored or it was already shown, the method returns without logging or any
        // callback.
        if(rewardAd!=null && active){
            // Cleared before display, so a repeat call does nothing and isReady stays false until
            // the next successful load.
            active = false;
            // A new listener is attached on every show. mediaListener is read when each callback
            // fires, so a listener set after show still gets later events.
            rewardAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdShow() {
                    AlreTroLog.D("onAdShow");
                    if(mediaListener!=null){
                        mediaListener.onAdShow();
                    }
                }

                @Override
                public void onAdVideoBarClick() {
                    AlreTroLog.D("onAdVideoBarClick");
                }

                @Override
                public void onAdClose() {
                    AlreTroLog.D("onAdClose");
                    if(mediaListener!=null){
                        mediaListener.onAdClosed();
                    }
                }

                @Override
                public void onVideoComplete() {
                    AlreTroLog.D("onVideoComplete");
                    if(mediaListener!=null){
                        mediaListener.onAdPlayEnd();
                    }
                }

                @Override
                public void onVideoError() {
                    AlreTroLog.D("onVideoError");
                    if(mediaListener!=null){
                        // This callback carries no details, so a Throwable without a message is
                        // passed.
                        mediaListener.onAdPlayError(new Throwable());
                    }
                }

                // Its arguments are not used; the reward outcome reaches mediaListener only
                // through onRewardArrived.
                @Override
                public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                }

                @Override
                public void onSkippedVideo() {
                    AlreTroLog.D("onSkippedVideo");
                }

                // Passes the validity flag, reward type and extra bundle through unchanged.
                @Override
                public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                    AlreTroLog.D("onRewardArrived v:"+isRewardValid+" c:"+rewardType);
                    if(mediaListener!=null){
                        mediaListener.onRewardArrived(isRewardValid,rewardType,extraInfo);
                    }
                }
            });
            rewardAd.showRewardVideoAd(activity);
        }
    }
}

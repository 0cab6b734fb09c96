/*
 * Receives reward-video load callbacks for one PanglePlayableRewardAd. It stores the loaded ad and
 * the active flag in the wrapper's public fields and forwards errors, success and cache events to
 * its load listener.
 */
package ads.pangle;

import com.alretro.sdk.sdk.AlreTroLog;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

public class PangleRewardAdListener implements TTAdNative.RewardVideoAdListener {

    public final PanglePlayableRewardAd playableRewardAd;

    public PangleRewardAdListener(PanglePlayableRewardAd playableRewardAd) {
        this.playableRewardAd = playableRewardAd;
    }

    @Override
    public void onError(int code, String message) {
        AlreTroLog.D("loadAdError code:"+code+" msg:"+message);
        if(playableRewardAd.loadListener!=null){
            playableRewardAd.loadListener.onAdLoadError(new Throwable("code:"+code+" msg:"+message));
        }
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd rewardVideoAd) {
        AlreTroLog.D("loadAdSuccess");
        // Both fields are written before the load listener is told, so isReady is already true
        // inside onAdLoadSuccess.
        playableRewardAd.active = true;
        playableRewardAd.rewardAd = rewardVideoAd;
        if(playableRewardAd.loadListener!=null){
            playableRewardAd.loadListener.onAdLoadSuccess("");
        }
    }

    @Override
    public void onRewardVideoCached() {
        AlreTroLog.D("loadAdCached");
    }

    /**
     * Only this overload reports onAdLoadCached; the no-argument variant only logs.
     */
    @Override
    public void onRewardVideoCached(TTRewardVideoAd rewardVideoAd) {
        AlreTroLog.D("loadAdCached =");
        if(playableRewardAd.loadListener!=null){
            playableRewardAd.loadListener.onAdLoadCached("");
        }
    }
}

/*
 * Creates ad wrappers for the TTAdSdk mediation layer behind the AlreTroSdkManager interface, and
 * preloads slots. Every create method first runs checkOptions. It returns null when the slot id is
 * empty or options is null; otherwise it builds the matching wrapper, which creates its own
 * TTAdNative from the activity. preload groups the requested slot ids by their type string. It
 * then passes one request per non-empty group to the SDK's mediation manager in a single call.
 */
package ads.pangle;

import android.app.Activity;
import android.text.TextUtils;

import com.alretro.sdk.ads.AlreTroBannerAd;
import com.alretro.sdk.ads.AlreTroDrawAd;
import com.alretro.sdk.ads.AlreTroInterstitialAd;
import com.alretro.sdk.ads.AlreTroNativeAd;
import com.alretro.sdk.ads.AlreTroRewardAd;
import com.alretro.sdk.ads.AlreTroSdkManager;
import com.alretro.sdk.ads.AlreTroSplashAd;
import com.alretro.sdk.config.AdType;
import com.alretro.sdk.sdk.AlreTroLog;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.mediation.IMediationPreloadRequestInfo;
import com.bytedance.sdk.openadsdk.mediation.MediationPreloadRequestInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Holds no fields, so one instance can serve every create and preload call.
 */
public class PangleAdManager implements AlreTroSdkManager {
    @Override
    public AlreTroBannerAd createBanner(Activity activity, String id, Map<String, Object> options) {
        // checkOptions returns true for bad input, so true here means reject; callers get null
        // rather than an exception and must handle it.
        if(checkOptions(id,options)){
            return null;
        }
        return  new BannerAdLoader(activity, id, options);
    }

    @Override
    public AlreTroDrawAd createDraw(Activity activity, String id, Map<String, Object> options) {
        if(checkOptions(id,options)){
            return null;
        }
        return  new PangleDrawAd(activity, id, options);
    }

    @Override
    public AlreTroInterstitialAd createInterstitialAd(Activity activity, String id, Map<String, Object> options) {
        if(checkOptions(id,options)){
            return null;
        }
        // Interstitials are loaded as full-screen video ads by PangleInterstitialAd.
        return new PangleInterstitialAd(activity, id, options);
    }

    @Override
    public AlreTroNativeAd createNative(Activity activity, String id, Map<String, Object> options) {
        if(checkOptions(id,options)){
            return null;
        }
        return  new PangleNativeAd(activity, id, options);
    }

    @Override
    public AlreTroRewardAd createReward(Activity activity, String id, Map<String, Object> options) {
        if(checkOptions(id,options)){
            return null;
        }
        // Reward requests are served by PanglePlayableRewardAd, which loads through
        // loadRewardVideoAd.
        return new PanglePlayableRewardAd(activity, id, options);
    }

    @Override
    public AlreTroSplashAd createSplash(Activity activity, String id, Map<String, Object> options) {
        if(checkOptions(id,options)){
            return null;
        }
        return new CsjSplashAdapter(activity, id, options);
    }

    @Override
    public void preload(Activity act, List<AdType> types) {
        // Holds one request per ad type that had at least one slot id. When no type string
        // matches, it stays empty and is still passed to preload.
        List<IMediationPreloadRequestInfo> requestInfos = new ArrayList<>();
        // Each list stays null until its first id arrives, so a null list later means that type
        // was not requested.
        List<String> rewards = null,banners = null,interstitials = null,nativeAds = null,drawAds = null,splashs = null;
        // group the slot ids by ad type
        for(AdType type:types){
            // Matching is an exact, case-sensitive string comparison, and an AdType whose string
            // matches none of the six branches is dropped. Ids keep their input order, and
            // duplicates are not removed.
            if(TextUtils.equals(type.getType(), "bannerAd")){
                if(banners == null){
                    banners = new ArrayList<>();
                }
                banners.add(type.getSlotId());
            }else if(TextUtils.equals(type.getType(), "rewardVideoAd")){
                if(rewards == null){
                    rewards = new ArrayList<>();
                }
                rewards.add(type.getSlotId());
            }else if(TextUtils.equals(type.getType(), "interstitialAd")){
                if(interstitials == null){
                    interstitials = new ArrayList<>();
                }
                interstitials.add(type.getSlotId());
            }else if(TextUtils.equals(type.getType(), "splashAd")){
                if(splashs == null){
                    splashs = new ArrayList<>();
                }
                splashs.add(type.getSlotId());
            }else if(TextUtils.equals(type.getType(), "nativeAd")){
                if(nativeAds == null){
                    nativeAds = new ArrayList<>();
                }
                nativeAds.add(type.getSlotId());
            }else if(TextUtils.equals(type.getType(), "drawAd")){
                if(drawAds == null){
                    drawAds = new ArrayList<>();
                }
                drawAds.add(type.getSlotId());
            }
        }
        // Requests are added in a fixed order (reward, banner, interstitial, native, draw,
        // splash), whatever the input order. Example: bannerAd A, rewardVideoAd B, bannerAd C give
        // two entries: first code 7 with [B], then code 1 with [A, C]. Each entry gets a default
        // AdSlot and its own copy of the id list.
        if(rewards!=null){
            AdSlot adSlot = new AdSlot.Builder().build();
            requestInfos.add(new MediationPreloadRequestInfo(7, adSlot, new ArrayList<>(rewards)));

        }
        if(banners!=null){
            final AdSlot adSlot = new AdSlot.Builder()
                    .build();
            requestInfos.add(new MediationPreloadRequestInfo(1, adSlot, new ArrayList<>(banners)));
        }
        if(interstitials!=null){
            final AdSlot adSlot = new AdSlot.Builder()
                    .build();
            requestInfos.add(new MediationPreloadRequestInfo(8, adSlot, new ArrayList<>(interstitials)));
        }
        if(nativeAds!=null){
            final AdSlot adSlot = new AdSlot.Builder()
                    .build();
            requestInfos.add(new MediationPreloadRequestInfo(5, adSlot, new ArrayList<>(nativeAds)));
        }
        if(drawAds!=null){
            final AdSlot adSlot = new AdSlot.Builder()
                    .build();
            requestInfos.add(new MediationPreloadRequestInfo(9, adSlot, new ArrayList<>(drawAds)));
        }
        if(splashs!=null){
            final AdSlot adSlot = new AdSlot.Builder()
                    .build();
            requestInfos.add(new MediationPreloadRequestInfo(3, adSlot, new ArrayList<>(splashs)));
        }
        // Sends every grouped request in one call, together with the activity and the two fixed
        // integer arguments.
        TTAdSdk.getMediationManager().preload(act, requestInfos, 2, 2);
    }

    /**
     * Returns true when the input is invalid (a null or empty id, or null options) and false when
     * it may be used. Example: id "" with options null appends both notes, logs one error line and
     * returns true.
     */
    public final boolean checkOptions(String adTag, Map<String, Object> options){
        boolean flag = false;
        if(TextUtils.isEmpty(adTag) || options==null){
            StringBuilder sb = new StringBuilder();
            if(TextUtils.isEmpty(adTag)){
                sb.append(" 广告id为空 ");
            }
            if(options==null){
                sb.append("配置options不能为空 ");
            }
            AlreTroLog.E("checkOptions error "+sb.toString());
            flag = true;
        }
        return flag;
    }
}

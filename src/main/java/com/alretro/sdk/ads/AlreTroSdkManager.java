/*
 * Factory for every ad format: each create method takes an Activity, a code id and a params map
 * and returns the matching ad object. preload takes a list of AdType values for the same Activity.
 */
package com.alretro.sdk.ads;

import android.app.Activity;

import com.alretro.sdk.config.AdType;

import java.util.List;
import java.util.Map;

public interface AlreTroSdkManager {

    void preload(Activity activity, List<AdType> adTypes);

    /**
     * The code id is the ad placement, and params are extra request values for that placement.
     */
    AlreTroRewardAd createReward(Activity activity, String codeId, Map<String, Object> params);

    AlreTroNativeAd createNative(Activity activity, String codeId, Map<String, Object> params);

    AlreTroSplashAd createSplash(Activity activity, String codeId, Map<String, Object> params);

    AlreTroInterstitialAd createInterstitialAd(Activity activity, String codeId, Map<String, Object> params);

    AlreTroBannerAd createBanner(Activity activity, String codeId, Map<String, Object> params);

    AlreTroDrawAd createDraw(Activity activity, String codeId, Map<String, Object> params);
}

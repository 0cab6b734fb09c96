/*
 * Interstitial contract: set the listeners, load with optional params, check isReady, then show in
 * an Activity and read the AlreTroInfo of the ad.
 */
package com.alretro.sdk.ads;

import android.app.Activity;

import com.alretro.sdk.callback.AlreTroLoadListener;
import com.alretro.sdk.callback.AlreTroMediaListener;
import com.alretro.sdk.config.AlreTroInfo;

import java.util.HashMap;
import java.util.Map;

public interface AlreTroInterstitialAd {
    boolean isReady();

    void setLoadListener(AlreTroLoadListener loadListener);

    void loadAd();

    void loadAd(Map<String, Object> params);

    void setMediaListener(AlreTroMediaListener mediaListener);

    void destroy();

    /**
     * The point map goes with the show call as string key and value pairs.
     */
    void show(Activity activity,HashMap<String, String> point);

    AlreTroInfo getAlreTroInfo();

}

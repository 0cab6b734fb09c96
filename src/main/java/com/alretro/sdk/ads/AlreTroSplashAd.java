/*
 * Splash contract, used by CsjSplashAdapter: set the listeners, load, check isReady, then show
 * into a ViewGroup and read the AlreTroInfo of the ad.
 */
package com.alretro.sdk.ads;

import android.view.ViewGroup;

import com.alretro.sdk.callback.AlreTroLoadListener;
import com.alretro.sdk.callback.AlreTroMediaListener;
import com.alretro.sdk.config.AlreTroInfo;

import java.util.Map;

public interface AlreTroSplashAd {
    boolean isReady();

    void setLoadListener(AlreTroLoadListener loadListener);

    void setMediaListener(AlreTroMediaListener mediaListener);

    void destroy();

    /**
     * CsjSplashAdapter passes tolerateSize unchanged as the last argument of loadSplashAd.
     */
    void loadAd(int tolerateSize);

    void loadAd(int tolerateSize, Map<String, Object> params);

    void show(boolean isMixForSplash, ViewGroup viewGroup);

    AlreTroInfo getAlreTroInfo();
}

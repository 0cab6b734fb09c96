/*
 * Native request contract: set a load listener, load with optional params, read the NativeAd list,
 * destroy.
 */
package com.alretro.sdk.ads;

import com.alretro.sdk.callback.AlreTroLoadListener;

import java.util.List;
import java.util.Map;

public interface AlreTroNativeAd {

    void setLoadListener(AlreTroLoadListener loadListener);

    void loadAd();

    void loadAd(Map<String, Object> params);

    void destroy();

    List<NativeAd> getNativeAds();

}

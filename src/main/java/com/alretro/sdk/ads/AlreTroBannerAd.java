/*
 * Banner request contract: set a load listener, load with optional params, read the BannerAd list,
 * destroy.
 */
package com.alretro.sdk.ads;

import com.alretro.sdk.callback.AlreTroLoadListener;

import java.util.List;
import java.util.Map;

public interface AlreTroBannerAd {

    void setLoadListener(AlreTroLoadListener loadListener);

    void loadAd();

    void loadAd(Map<String, Object> params);

    void destroy();

    List<BannerAd> getBannerAdList();


}

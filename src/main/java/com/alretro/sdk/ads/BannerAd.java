/*
 * One loaded banner: set the media and dislike listeners, render it into a parent layout, read its
 * AlreTroInfo and destroy it.
 */
package com.alretro.sdk.ads;

import android.app.Activity;
import android.view.ViewGroup;

import com.alretro.sdk.callback.AlreTroDislikeListener;
import com.alretro.sdk.callback.AlreTroMediaListener;
import com.alretro.sdk.config.AlreTroInfo;

/**
 * Items of this type come from AlreTroBannerAd.getBannerAdList after a load.
 */
public interface BannerAd {

    void setMediaListener(AlreTroMediaListener mediaListener);

    void setAlreTroDislikeListener(AlreTroDislikeListener alreTroDislikeListener);

    void destroy();

    void render(Activity activity, ViewGroup parentLayout);

    AlreTroInfo getAlreTroInfo();

}

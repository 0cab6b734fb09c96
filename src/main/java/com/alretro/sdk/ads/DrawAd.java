/*
 * One loaded draw ad: set the media, render and dislike listeners, render it into a parent layout
 * inside an Activity, read its AlreTroInfo and destroy it.
 */
package com.alretro.sdk.ads;

import android.app.Activity;
import android.view.ViewGroup;

import com.alretro.sdk.callback.AlreTroDislikeListener;
import com.alretro.sdk.callback.AlreTroMediaListener;
import com.alretro.sdk.callback.AlreTroRenderListener;
import com.alretro.sdk.config.AlreTroInfo;

/**
 * Items of this type come from AlreTroDrawAd.getDrawAds after a load.
 */
public interface DrawAd {

    void setMediaListener(AlreTroMediaListener mediaListener);

    void setAlreTroRenderListener(AlreTroRenderListener renderListener);

    void setAlreTroDislikeListener(AlreTroDislikeListener alreTroDislikeListener);

    void destroy();

    void render(Activity activity, ViewGroup parentLayout);

    AlreTroInfo getAlreTroInfo();

}

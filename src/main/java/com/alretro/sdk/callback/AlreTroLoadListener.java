package com.alretro.sdk.callback;

/**
 * Load results of an ad request. onAdLoadCached follows a success once the media is cached.
 */
public interface AlreTroLoadListener {

    void onAdLoadSuccess(String id);

    void onAdLoadError(Throwable error);

    default void onAdLoadCached(String id) {
    }
}

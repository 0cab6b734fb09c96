package com.alretro.sdk.callback;

/**
 * Events of an ad's dislike dialog.
 */
public interface AlreTroDislikeListener {

    void onSelected(boolean closeFlag);

    void onCancel();

    default void onShow() {
    }
}

package com.alretro.sdk.callback;

import android.os.Bundle;

/**
 * Show-time events of an ad. Only show and close must be handled; the rest default to no-ops.
 */
public interface AlreTroMediaListener {

    void onAdShow();

    void onAdClosed();

    default void onAdClicked() {
    }

    default void onAdPlayEnd() {
    }

    default void onVideoPause() {
    }

    default void onVideoLoad() {
    }

    default void onAdPlayError(Throwable error) {
    }

    default void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
    }
}

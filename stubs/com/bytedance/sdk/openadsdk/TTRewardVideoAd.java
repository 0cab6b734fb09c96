// Stand-in for the Pangle (GroMore) ad SDK, not the SDK itself: only what this project calls.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;

import java.util.UUID;

/**
 * show reports, in order: show, video complete, reward, close.
 */
public class TTRewardVideoAd extends StandInAd {
    public RewardAdInteractionListener listener;

    public TTRewardVideoAd(Context context, AdSlot slot, String requestId) {
        super(context, slot, requestId);
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Calls each callback at once on the calling thread and plays nothing, unlike the SDK, which
     * opens its own full-screen player and reports these events as playback goes.
     */
    public void showRewardVideoAd(Activity activity) {
        listener.onAdShow();
        listener.onVideoComplete();
        Bundle extra = new Bundle();
        extra.putBoolean("isGroMoreServerSideVerify", TTAdNativeStandIn.serverSideVerify);
        if (TTAdNativeStandIn.serverSideVerify) {
            MediationAdSlot mediationSlot = slot.getMediationAdSlot();
            extra.putString("transId", UUID.randomUUID().toString());
            extra.putString("gromoreExtra", mediationSlot == null ? null
                    : (String) mediationSlot.getExtraObject().get("gromoreExtra"));
            extra.putInt("reason", 0);
            extra.putInt("errorCode", 0);
            extra.putString("errorMsg", "");
        }
        listener.onRewardArrived(TTAdNativeStandIn.rewardValid, 0, extra);
        listener.onAdClose();
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onSkippedVideo();

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);
    }
}

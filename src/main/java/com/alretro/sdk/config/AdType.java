package com.alretro.sdk.config;

/**
 * One slot to preload: its ad type ("rewardVideoAd", "bannerAd", "interstitialAd", "nativeAd",
 * "drawAd" or "splashAd") and its slot id.
 */
public class AdType {
    private final String type;
    private final String slotId;

    public AdType(String type, String slotId) {
        this.type = type;
        this.slotId = slotId;
    }

    public String getType() {
        return type;
    }

    public String getSlotId() {
        return slotId;
    }
}

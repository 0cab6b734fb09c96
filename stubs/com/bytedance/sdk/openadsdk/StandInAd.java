// Stand-in for the Pangle (GroMore) ad SDK, not the SDK itself: only what this project calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

/**
 * What every stand-in ad shares: the slot it was loaded for, its show info, and a plain
 * placeholder view in place of the ad's art.
 */
public abstract class StandInAd {
    protected final Context context;
    protected final AdSlot slot;
    protected View adView;
    private final MediationBaseManager mediationManager;

    protected StandInAd(Context context, AdSlot slot, String requestId) {
        this.context = context;
        this.slot = slot;
        mediationManager = new MediationBaseManager(new MediationAdEcpmInfo(slot.getCodeId(), requestId,
                TTAdNativeStandIn.networkName, TTAdNativeStandIn.ecpm));
    }

    public MediationBaseManager getMediationManager() {
        return mediationManager;
    }

    /**
     * Takes the ad's view off the screen and forgets it.
     */
    public void destroy() {
        if (adView != null && adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        adView = null;
    }

    /**
     * One solid block of the given colour, as wide as its container.
     */
    protected View placeholder(int color, int height) {
        View view = new View(context);
        view.setBackgroundColor(color);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return view;
    }
}

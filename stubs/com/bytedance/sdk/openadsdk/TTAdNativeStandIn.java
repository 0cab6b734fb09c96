// Stand-in for the Pangle (GroMore) ad SDK, not the SDK itself: only what this project calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Function;

/**
 * Answers every load at once, on the calling thread. Its settings are static, for runs and tests
 * to change: noFill answers each load with an error, networkName and ecpm are what each ad's show
 * info reports, serverSideVerify marks each reward as verified by the server, rewardValid is
 * whether each reward is earned.
 */
public class TTAdNativeStandIn implements TTAdNative {
    public static final int NO_FILL = 20001;
    public static boolean noFill = false;
    public static String networkName = "pangle";
    public static String ecpm = "0";
    public static boolean serverSideVerify = false;
    public static boolean rewardValid = true;

    private final Context context;

    public TTAdNativeStandIn(Context context) {
        this.context = context;
    }

    @Override
    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        if (!refused(listener)) {
            TTRewardVideoAd ad = new TTRewardVideoAd(context, adSlot, newRequestId());
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached(ad);
        }
    }

    @Override
    public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
        if (!refused(listener)) {
            TTFullScreenVideoAd ad = new TTFullScreenVideoAd(context, adSlot, newRequestId());
            listener.onFullScreenVideoAdLoad(ad);
            listener.onFullScreenVideoCached(ad);
        }
    }

    @Override
    public void loadSplashAd(AdSlot adSlot, CSJSplashAdListener listener, int timeout) {
        if (noFill) {
            listener.onSplashLoadFail(new CSJAdError(NO_FILL, "no fill"));
            return;
        }
        listener.onSplashLoadSuccess();
        listener.onSplashRenderSuccess(new CSJSplashAd(context, adSlot, newRequestId()));
    }

    @Override
    public void loadFeedAd(AdSlot adSlot, FeedAdListener listener) {
        if (!refused(listener)) {
            listener.onFeedAdLoad(fill(adSlot, id -> new TTFeedAd(context, adSlot, id)));
        }
    }

    @Override
    public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        if (!refused(listener)) {
            listener.onNativeExpressAdLoad(fill(adSlot, id -> new TTNativeExpressAd(context, adSlot, id)));
        }
    }

    @Override
    public void loadDrawFeedAd(AdSlot adSlot, DrawFeedAdListener listener) {
        if (!refused(listener)) {
            listener.onDrawFeedAdLoad(fill(adSlot, id -> new TTDrawFeedAd(context, adSlot, id)));
        }
    }

    private static boolean refused(ErrorListener listener) {
        if (noFill) {
            listener.onError(NO_FILL, "no fill");
        }
        return noFill;
    }

    /**
     * As many ads as the slot asks for, all of one request.
     */
    private static <T> List<T> fill(AdSlot adSlot, Function<String, T> make) {
        String requestId = newRequestId();
        List<T> ads = new ArrayList<>();
        for (int i = 0; i < adSlot.getAdCount(); i++) {
            ads.add(make.apply(requestId));
        }
        return ads;
    }

    private static String newRequestId() {
        return UUID.randomUUID().toString();
    }
}

/*
 * Receives the load and render callbacks for one CsjSplashAdapter request and writes the outcome
 * back into that adapter's public fields. A load success is only logged. A render success stores
 * the ad, sets active and then tells the adapter's loadListener. A load or render failure is
 * passed to that listener as a Throwable.
 */
package ads.pangle;

import com.alretro.sdk.callback.AlreTroLoadListener;
import com.alretro.sdk.sdk.AlreTroLog;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;

public class CsjSplashListener implements TTAdNative.CSJSplashAdListener {



    @Override
    public void onSplashLoadSuccess() {
        // Readiness waits for onSplashRenderSuccess, so a load that never renders leaves isReady
        // false.
        AlreTroLog.D("onSplashLoadSuccess");
    }

    public final CsjSplashAdapter adapter;

    public CsjSplashListener(CsjSplashAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSplashLoadFail(CSJAdError error) {
        AlreTroLog.D("loadAdError code:" + error.getCode() + " msg:" + error.getMsg());
        AlreTroLoadListener loadListener = adapter.loadListener;
        if (loadListener != null) {
            // A failure with code 5 and message "timeout" reaches the listener as "code:5
            // msg:timeout".
            loadListener.onAdLoadError(new Throwable("code:" + error.getCode() + " msg:" + error.getMsg()));
        }
    }

    @Override
    public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
        AlreTroLog.D("onSplashRenderSuccess ");
        // The ad and the flag are set before the listener is told, so a listener that calls
        // isReady or show inside onAdLoadSuccess already finds the ad ready.
        adapter.active = true;
        adapter.splashAd = csjSplashAd;
        AlreTroLoadListener loadListener = adapter.loadListener;
        if (loadListener != null) {
            loadListener.onAdLoadSuccess("");
        }

    }

    /**
     * The ad does not become ready; the load listener hears the failure as a load error.
     */
    @Override
    public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError error) {
        AlreTroLog.D("onSplashRenderFail code:" + error.getCode() + " msg:" + error.getMsg());
        AlreTroLoadListener loadListener = adapter.loadListener;
        if (loadListener != null) {
            loadListener.onAdLoadError(new Throwable("code:" + error.getCode() + " msg:" + error.getMsg()));
        }
    }
}

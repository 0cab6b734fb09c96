/*
 * Adapts the CSJ splash ad from the openadsdk library to the AlreTroSplashAd interface. loadAd
 * asks the TTAdNative made in the constructor for a splash ad and passes a CsjSplashListener,
 * which stores the rendered ad in splashAd, sets the inherited active flag and reports to
 * loadListener. isReady and show both need that stored ad and the active flag. show clears the
 * flag, routes show, click and close events to mediaListener and draws the ad into the given
 * ViewGroup, so one load gives at most one show. Set the listeners before loading and showing,
 * because callbacks find no listener otherwise.
 */
package ads.pangle;

import android.app.Activity;
import android.view.ViewGroup;

import com.alretro.sdk.ads.AlreTroSplashAd;
import com.alretro.sdk.callback.AlreTroLoadListener;
import com.alretro.sdk.callback.AlreTroMediaListener;
import com.alretro.sdk.config.AlreTroInfo;
import com.alretro.sdk.sdk.AlreTroLog;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;

import java.util.Iterator;
import java.util.Map;

public class CsjSplashAdapter extends AdRequestBase implements AlreTroSplashAd {

    public TTAdNative adNative;

    /**
     * Filled in by CsjSplashListener only after the ad has rendered, not when the load itself
     * succeeds.
     */
    public CSJSplashAd splashAd;


    public CsjSplashAdapter(Activity activity, String pid, Map<String, Object> params) {
        super(pid, params);
        adNative = TTAdSdk.getAdManager().createAdNative(activity);
    }

    @Override
    public void destroy() {
        // Once splashAd is null, isReady returns false and show does nothing.
        adNative = null;
        splashAd = null;
    }

    @Override
    public boolean isReady() {
        return splashAd != null && active;
    }



    @Override
    public AlreTroInfo getAlreTroInfo() {
        // Stays null while no ad has rendered, so EcpmInfoAdapter is then built from null.
        MediationAdEcpmInfo ecpmInfo = null;
        if (splashAd != null) {
            ecpmInfo = splashAd.getMediationManager().getShowEcpm();
        }
        return new EcpmInfoAdapter(ecpmInfo);
    }

    @Override
    public void loadAd(int tolerateSize) {
        // The listener gets this adapter so it can set splashAd and active and reach loadListener.
        adNative.loadSplashAd(buildSlot().getSlot(), new CsjSplashListener(this),tolerateSize);

    }

    @Override
    public void loadAd(int tolerateSize, Map<String, Object> params) {
        // Caller params are copied into the inherited extras map before the slot is built, and
        // they overwrite keys already there. A null map loads just as loadAd(int) does.
        if (params != null) {
            Iterator<String> iterator = params.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                Object value = params.get(key);
                extras.put(key, value);
            }
        }
        adNative.loadSplashAd(buildSlot().getSlot(), new CsjSplashListener(this), tolerateSize);
    }

    @Override
    public void setLoadListener(AlreTroLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    /**
     * Read directly by CsjSplashListener when a load or render finishes, not only through the
     * setter.
     */
    public AlreTroLoadListener loadListener;
    public AlreTroMediaListener mediaListener;

    @Override
    public void setMediaListener(AlreTroMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    @Override
    public void show(boolean isMixForSplash, ViewGroup viewGroup) {

        if (splashAd != null && active) {
            // Clearing active before showing makes a repeated show call do nothing and makes
            // isReady return false, even though splashAd is still held.
            active = false;
            splashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                @Override
                public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                    AlreTroLog.D("onAdShow");
                    if (mediaListener != null) {
                        mediaListener.onAdShow();
                    }
                }

                @Override
                public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                    AlreTroLog.D("onSplashAdClick");
                    if (mediaListener != null) {
                        mediaListener.onAdClicked();
                    }
                }

                @Override
                public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {
                    AlreTroLog.D("onSplashAdClose");
                    if (mediaListener != null) {
                        mediaListener.onAdClosed();
                    }
                }
            });
            // The callbacks are attached before the view is drawn, so the first onSplashAdShow
            // reaches mediaListener.
            splashAd.showSplashView(viewGroup);
        }

    }
}

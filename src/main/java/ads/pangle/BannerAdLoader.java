/*
 * Loads express banner ads for one code id and keeps the resulting adapters for the caller. Each
 * load builds a slot from the current extras and passes a new BannerLoadCallback holding this
 * loader; that callback fills bannerAds and notifies adLoadListener.
 */
package ads.pangle;

import android.app.Activity;

import com.alretro.sdk.ads.AlreTroBannerAd;
import com.alretro.sdk.ads.BannerAd;
import com.alretro.sdk.callback.AlreTroLoadListener;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BannerAdLoader extends AdRequestBase implements AlreTroBannerAd {
    public TTAdNative adNative;
    public AlreTroLoadListener adLoadListener;
    public List<BannerAd> bannerAds = new ArrayList<>();

    public BannerAdLoader(Activity activity, String id, Map<String, Object> options) {
        super(id, options);
        // One native loader is created per instance, from the activity passed in.
        adNative = TTAdSdk.getAdManager().createAdNative(activity);
    }


    @Override
    public void destroy() {
        // Destroys each held adapter but leaves it in the list; the load callback clears the list
        // afterwards.
        for (BannerAd ad : bannerAds) {
            ad.destroy();
        }
    }

    @Override
    public List<BannerAd> getBannerAdList() {
        // Returns the live list, so a later successful load changes its contents under the caller.
        return bannerAds;
    }

    @Override
    public void loadAd() {
        adNative.loadBannerExpressAd(buildSlot().getSlot(), new BannerLoadCallback(this));
    }


    @Override
    public void setLoadListener(AlreTroLoadListener listener) {
        adLoadListener = listener;
    }

    @Override
    public void loadAd(Map<String, Object> extras) {
        // Keys are merged into the shared extras, overwriting equal keys, and stay there for later
        // loads. A null map loads with the current extras.
        if (extras != null) {
            for (String key : extras.keySet()) {
                this.extras.put(key, extras.get(key));
            }
        }
        adNative.loadBannerExpressAd(buildSlot().getSlot(), new BannerLoadCallback(this));
    }

}

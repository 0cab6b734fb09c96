/*
 * Wraps a feed ad request. loadAd calls loadFeedAd with a slot from buildSlot, and
 * PangleNativeAdListener fills nativeAds and notifies loadListener. destroy calls destroy on each
 * adapter in the list.
 */
package ads.pangle;

import android.app.Activity;

import com.alretro.sdk.ads.AlreTroNativeAd;
import com.alretro.sdk.ads.NativeAd;
import com.alretro.sdk.callback.AlreTroLoadListener;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PangleNativeAd extends AdRequestBase implements AlreTroNativeAd {

    public AlreTroLoadListener loadListener;
    public TTAdNative adNative;
    /**
     * getNativeAds hands out this same list object, which the listener clears and refills on each
     * load with a non-null result.
     */
    public List<NativeAd> nativeAds = new ArrayList<>();

    public PangleNativeAd(Activity activity, String id, Map<String, Object> options) {
        super(id, options);
        adNative = TTAdSdk.getAdManager().createAdNative(activity);
    }

    @Override
    public void destroy() {
        if(this.nativeAds!=null){
            for(NativeAd ad:this.nativeAds){
                ad.destroy();
            }
        }
    }

    @Override
    public List<NativeAd> getNativeAds() {
        return nativeAds;
    }

    @Override
    public void setLoadListener(AlreTroLoadListener listener) {
        this.loadListener = listener;
    }

    @Override
    public void loadAd() {
        adNative.loadFeedAd(buildSlot().getSlot(), new PangleNativeAdListener(this));
    }

    /**
     * Extras are merged into the inherited map, with later values overwriting earlier ones for the
     * same key. They persist across later loads.
     */
    @Override
    public void loadAd(Map<String, Object> extras) {
        if(extras!=null){
            for(String key:extras.keySet()){
                this.extras.put(key, extras.get(key));
            }
        }
        adNative.loadFeedAd(buildSlot().getSlot(), new PangleNativeAdListener(this));
    }
}

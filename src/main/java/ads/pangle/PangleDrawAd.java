/*
 * Wraps a draw-feed ad request. loadAd asks its TTAdNative for draw feed ads, using a slot from
 * buildSlot. PangleDrawAdListener then fills drawAds and reports to loadListener, so set the load
 * listener before loading to receive the outcome.
 */
package ads.pangle;

import android.app.Activity;

import com.alretro.sdk.ads.AlreTroDrawAd;
import com.alretro.sdk.ads.DrawAd;
import com.alretro.sdk.callback.AlreTroLoadListener;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PangleDrawAd extends AdRequestBase implements AlreTroDrawAd{

    /**
     * getDrawAds returns this same list, so holders see it cleared and refilled on each load that
     * returns a non-null result.
     */
    public List<DrawAd> drawAds = new ArrayList<>();
    public TTAdNative adNative;
    public AlreTroLoadListener loadListener;

    @Override
    public void loadAd() {
        adNative.loadDrawFeedAd(buildSlot().getSlot(), new PangleDrawAdListener(this));
    }

    public PangleDrawAd(Activity activity, String id, Map<String, Object> options) {
        super(id, options);
        adNative = TTAdSdk.getAdManager().createAdNative(activity);
    }

    @Override
    public void destroy() {
        if(this.drawAds!=null){
            // Calls destroy on each wrapped ad but keeps the list itself.
            for(DrawAd ad:drawAds){
                ad.destroy();
            }
        }

    }

    @Override
    public List<DrawAd> getDrawAds() {
        return drawAds;
    }

    /**
     * Merges the given extras into the inherited map before building the slot. Equal keys are
     * overwritten, and earlier extras stay in the map for later loads.
     */
    @Override
    public void loadAd(Map<String, Object> extras) {
        if(extras!=null){
            for(String key:extras.keySet()){
                this.extras.put(key,extras.get(key));
            }
        }
        adNative.loadDrawFeedAd(buildSlot().getSlot(), new PangleDrawAdListener(this));
    }


    @Override
    public void setLoadListener(AlreTroLoadListener listener) {
        this.loadListener = listener;
    }
}

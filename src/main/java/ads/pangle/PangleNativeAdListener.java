/*
 * Receives feed-ad load results for one PangleNativeAd. It wraps each TTFeedAd in NativeAdAdapter
 * and passes success or error to the owner's load listener.
 */
package ads.pangle;

import com.alretro.sdk.sdk.AlreTroLog;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;

import java.util.List;

public class PangleNativeAdListener implements TTAdNative.FeedAdListener {

    public final PangleNativeAd nativeAd;

    public PangleNativeAdListener(PangleNativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    @Override
    public void onError(int code, String message) {
        // Errors only log and forward a Throwable that combines the code and message; the stored
        // ads are left as they were.
        AlreTroLog.D("loadAdError code:"+code+" msg:"+message);
        if(nativeAd.loadListener!=null){
            nativeAd.loadListener.onAdLoadError(new Throwable("code:"+code+" msg:"+message));
        }
    }

    @Override
    public void onFeedAdLoad(List<TTFeedAd> ads) {
        AlreTroLog.D("loadAdSuccess size:"+(ads==null?0:ads.size()));
        // With a null list the earlier ads stay, and success is still reported; any non-null list,
        // including an empty one, replaces them.
        if(ads!=null){
            nativeAd.nativeAds.clear();
            for(TTFeedAd ad:ads){
                nativeAd.nativeAds.add(new NativeAdAdapter(ad));
            }
        }
        if(nativeAd.loadListener!=null){
            nativeAd.loadListener.onAdLoadSuccess("load Success");
        }
    }
}

/*
 * Receives the banner load result from the SDK and reports it through the owning loader's
 * listener, read when the result arrives, so a listener set after loadAd still gets it.
 */
package ads.pangle;

import com.alretro.sdk.callback.AlreTroLoadListener;
import com.alretro.sdk.sdk.AlreTroLog;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

public class BannerLoadCallback implements TTAdNative.NativeExpressAdListener {

    public final BannerAdLoader loader;

    public BannerLoadCallback(BannerAdLoader adLoader) {
        loader = adLoader;
    }

    @Override
    public void onError(int code, String message) {
        AlreTroLog.D("loadError code:" + code + " msg:" + message);
        AlreTroLoadListener listener = loader.adLoadListener;
        if(listener != null) {
            // Code and message are joined into the Throwable message, and the adapters from an
            // earlier load are left untouched on error.
            listener.onAdLoadError(new Throwable("code:" + code + " msg:" + message));
        }
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        AlreTroLog.D("loadSuccess size:"+ (list == null ? 0 : list.size()));
        // Each load destroys and replaces the unshown adapters of the previous one, and a null
        // list leaves bannerAds empty.
        loader.destroy();
        loader.bannerAds.clear();
        if (list != null) {
            for (TTNativeExpressAd ad : list) {
                loader.bannerAds.add(new BannerAdAdapter(ad));
            }
        }
        AlreTroLoadListener listener = loader.adLoadListener;
        if(listener != null) {
            // Success carries an empty string; callers read the ads from the loader's bannerAds
            // list.
            listener.onAdLoadSuccess("");
        }
    }
}

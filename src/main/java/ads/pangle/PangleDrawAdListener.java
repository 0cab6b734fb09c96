/*
 * Receives draw-feed load results for one PangleDrawAd. It wraps each returned ad in DrawAdAdapter
 * and forwards success or error to the owner's load listener.
 */
package ads.pangle;

import com.alretro.sdk.sdk.AlreTroLog;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;

import java.util.List;

public class PangleDrawAdListener implements TTAdNative.DrawFeedAdListener {

    public final PangleDrawAd drawAd;

    public PangleDrawAdListener(PangleDrawAd drawAd) {
        this.drawAd = drawAd;
    }

    @Override
    public void onDrawFeedAdLoad(List<TTDrawFeedAd> ads) {
        AlreTroLog.D("loadAdSuccess size:"+(ads==null?0:ads.size()));
        // A null list leaves the previous ads in place but still reports success; a non-null list,
        // even an empty one, replaces them.
        if(ads!=null){
            drawAd.drawAds.clear();
            for(TTDrawFeedAd ad:ads){
                drawAd.drawAds.add(new DrawAdAdapter(ad));
            }
        }
        if(drawAd.loadListener!=null){
            drawAd.loadListener.onAdLoadSuccess("load Success");
        }
    }

    @Override
    public void onError(int code, String message) {
        // Errors only log and forward a Throwable whose text joins the code and message; the
        // stored ads stay as they were.
        AlreTroLog.D("loadAdError code:"+code+" msg:"+message);
        if(drawAd.loadListener!=null){
            drawAd.loadListener.onAdLoadError(new Throwable("code:"+code+" msg:"+message));
        }
    }
}

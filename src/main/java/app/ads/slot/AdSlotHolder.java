/*
 * Holds a built mediation slot, plus the two value types buildSlot uses to collect forwarded
 * extras and splash request info before that slot is built.
 */
package app.ads.slot;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationSplashRequestInfo;

import java.util.HashMap;
import java.util.Map;

public class AdSlotHolder {

    public MediationAdSlot slot;

    public static class SplashRequestInfo extends MediationSplashRequestInfo {
        public SplashRequestInfo(String adnName, String adnSlotId, String appId, String appKey) {
            super(adnName, adnSlotId, appId, appKey);
        }
    }

    public static class SlotExtras {
        /**
         * Starts empty and non-null, so callers can put entries into it directly.
         */
        public Map<String,Object> extras = new HashMap<>();
        public SplashRequestInfo splashInfo;
    }


    public AdSlotHolder(MediationAdSlot slot) {
        this.slot = slot;
    }
}

package app.ads.slot;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationSplashRequestInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the MediationAdSlot that AdRequestBase.buildSlot builds.
 */
public class AdSlotHolder {

    public MediationAdSlot slot;

    public static class SplashRequestInfo extends MediationSplashRequestInfo {
        public SplashRequestInfo(String str, String str2, String str3, String str4) {
            super(str, str2, str3, str4);
        }
    }

    /**
     * Collects the extras and splash info. buildSlot builds a MediationAdSlot only once one of
     * these exists.
     */
    public static class SlotExtras {
        public Map<String,Object> extras = new HashMap<>();
        public SplashRequestInfo splashInfo;
    }


    public AdSlotHolder(MediationAdSlot slot) {
        this.slot = slot;
    }
}

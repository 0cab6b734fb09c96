// Stand-in for the Pangle (GroMore) ad SDK, not the SDK itself: only what this project calls.
package com.bytedance.sdk.openadsdk.mediation.ad;

import java.util.HashMap;
import java.util.Map;

/**
 * The mediation part of a slot: extras passed through to the networks, and splash info.
 */
public class MediationAdSlot {
    private final Map<String, Object> extraObject = new HashMap<>();
    private MediationSplashRequestInfo mediationSplashRequestInfo;

    public Map<String, Object> getExtraObject() {
        return extraObject;
    }

    public MediationSplashRequestInfo getMediationSplashRequestInfo() {
        return mediationSplashRequestInfo;
    }

    public static class Builder {
        private final MediationAdSlot slot = new MediationAdSlot();

        public Builder setExtraObject(String key, Object value) {
            slot.extraObject.put(key, value);
            return this;
        }

        public Builder setMediationSplashRequestInfo(MediationSplashRequestInfo info) {
            slot.mediationSplashRequestInfo = info;
            return this;
        }

        public MediationAdSlot build() {
            return slot;
        }
    }
}

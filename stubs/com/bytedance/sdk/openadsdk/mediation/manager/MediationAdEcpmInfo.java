// Stand-in for the Pangle (GroMore) ad SDK, not the SDK itself: only what this project calls.
package com.bytedance.sdk.openadsdk.mediation.manager;

import java.util.Map;

/**
 * What a shown ad reports: slot, request, network and eCPM; the rest is not known here (null).
 */
public class MediationAdEcpmInfo {
    private final String slotId;
    private final String requestId;
    private final String sdkName;
    private final String ecpm;

    public MediationAdEcpmInfo(String slotId, String requestId, String sdkName, String ecpm) {
        this.slotId = slotId;
        this.requestId = requestId;
        this.sdkName = sdkName;
        this.ecpm = ecpm;
    }

    public String getSlotId() {
        return slotId;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getSdkName() {
        return sdkName;
    }

    public String getEcpm() {
        return ecpm;
    }

    public String getCustomSdkName() {
        return null;
    }

    public int getReqBiddingType() {
        return 0;
    }

    public String getErrorMsg() {
        return null;
    }

    public String getRitType() {
        return null;
    }

    public String getAbTestId() {
        return null;
    }

    public String getScenarioId() {
        return null;
    }

    public String getSegmentId() {
        return null;
    }

    public String getChannel() {
        return null;
    }

    public String getSubChannel() {
        return null;
    }

    public String getLevelTag() {
        return null;
    }

    public Map<String, String> getCustomData() {
        return null;
    }
}

/*
 * Adapts the SDK's mediation eCPM record to the AlreTroInfo getters, each delegating to the
 * matching field of the record.
 */
package ads.pangle;

import com.alretro.sdk.config.AlreTroInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;

import java.util.Map;

/**
 * Exposes the SDK's show-eCPM info as AlreTroInfo. With no info, the adn name, eCPM, request id and
 * slot id return "", the bidding type returns 0, and every other getter returns null.
 */
public class EcpmInfoAdapter implements AlreTroInfo {
    /**
     * May be null; each getter checks it before delegating, so no getter throws for a missing
     * record.
     */
    public MediationAdEcpmInfo ecpmInfo;

    public EcpmInfoAdapter(MediationAdEcpmInfo info) {
        ecpmInfo = info;
    }

    @Override
    public String getAbTestId() {
        return ecpmInfo == null ? null : ecpmInfo.getAbTestId();
    }

    @Override
    public String getAdnName() {
        // getAdnName and getSdkName both read the SDK name and differ only in their fallback for a
        // missing record: "" here, null there.
        return ecpmInfo == null ? "" : ecpmInfo.getSdkName();
    }

    @Override
    public String getChannel() {
        return ecpmInfo == null ? null : ecpmInfo.getChannel();
    }

    @Override
    public Map<String, String> getCustomData() {
        return ecpmInfo == null ? null : ecpmInfo.getCustomData();
    }

    @Override
    public String getCustomSdkName() {
        return ecpmInfo == null ? null : ecpmInfo.getCustomSdkName();
    }

    @Override
    public String getECPM() {
        // The eCPM is passed through as the SDK's string without parsing, so callers comparing
        // prices must parse it themselves.
        return ecpmInfo == null ? "" : ecpmInfo.getEcpm();
    }

    @Override
    public String getErrorMsg() {
        return ecpmInfo == null ? null : ecpmInfo.getErrorMsg();
    }

    @Override
    public String getLevelTag() {
        return ecpmInfo == null ? null : ecpmInfo.getLevelTag();
    }

    @Override
    public int getReqBiddingType() {
        return ecpmInfo == null ? 0 : ecpmInfo.getReqBiddingType();
    }

    @Override
    public String getRequestId() {
        return ecpmInfo == null ? "" : ecpmInfo.getRequestId();
    }

    @Override
    public String getRitType() {
        return ecpmInfo == null ? null : ecpmInfo.getRitType();
    }

    @Override
    public String getScenarioId() {
        return ecpmInfo == null ? null : ecpmInfo.getScenarioId();
    }

    @Override
    public String getSdkName() {
        return ecpmInfo == null ? null : ecpmInfo.getSdkName();
    }

    @Override
    public String getSegmentId() {
        return ecpmInfo == null ? null : ecpmInfo.getSegmentId();
    }

    @Override
    public String getSlotId() {
        return ecpmInfo == null ? "" : ecpmInfo.getSlotId();
    }

    @Override
    public String getSubChannel() {
        return ecpmInfo == null ? null : ecpmInfo.getSubChannel();
    }
}

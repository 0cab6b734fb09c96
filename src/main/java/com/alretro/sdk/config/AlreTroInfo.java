package com.alretro.sdk.config;

import java.util.Map;

/**
 * What the ad network reports about a shown ad: eCPM, network, request and slot.
 */
public interface AlreTroInfo {

    String getAbTestId();

    String getAdnName();

    String getChannel();

    Map<String, String> getCustomData();

    String getCustomSdkName();

    String getECPM();

    String getErrorMsg();

    String getLevelTag();

    int getReqBiddingType();

    String getRequestId();

    String getRitType();

    String getScenarioId();

    String getSdkName();

    String getSegmentId();

    String getSlotId();

    String getSubChannel();
}

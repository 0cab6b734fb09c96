/*
 * Supplies the openadsdk AdSlot that describes an ad request.
 */
package com.alretro.sdk.ads;

import com.bytedance.sdk.openadsdk.AdSlot;

public interface IAlreTroSlot {

    AdSlot getSlot();

}

// Stand-in for the Pangle (GroMore) ad SDK, not the SDK itself: only what this project calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;

/**
 * A feed ad of the draw format; its placeholder has a colour of its own.
 */
public class TTDrawFeedAd extends TTFeedAd {

    public TTDrawFeedAd(Context context, AdSlot slot, String requestId) {
        super(context, slot, requestId);
        color = Color.rgb(106, 27, 154);
    }
}

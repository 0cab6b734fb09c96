package ads.pangle;

import com.alretro.sdk.ads.IAlreTroSlot;
import com.bytedance.sdk.openadsdk.AdSlot;

/**
 * Carries the built AdSlot through the IAlreTroSlot interface.
 */
public class AdSlotAdapter implements IAlreTroSlot {
    public AdSlot slot;

    public AdSlotAdapter(AdSlot slot) {
        this.slot = slot;
    }

    @Override
    public AdSlot getSlot() {
        return slot;
    }
}

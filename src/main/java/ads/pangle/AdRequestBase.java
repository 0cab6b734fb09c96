/*
 * Turns a flat option map into the SDK's AdSlot, wrapped as an IAlreTroSlot, for the loaders that
 * extend this class. buildSlot reads a few known keys with defaults and copies every other key
 * into mediation extras. It adds splash request info only when both an app id and a splash id are
 * non-empty. A mediation slot is built and attached only when at least one extra or the splash
 * info exists. The banner loader calls buildSlot on each load, so changes made to extras before a
 * load appear in that request.
 */
package ads.pangle;

import android.text.TextUtils;

import com.alretro.sdk.ads.IAlreTroSlot;
import com.alretro.sdk.config.AdSize;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;

import app.ads.slot.AdSlotHolder;

import java.util.Map;

public abstract class AdRequestBase {
    public boolean active = false;
    /**
     * Shared option map that buildSlot reads on every call and the banner loader adds keys to, so
     * it must be non-null and, where keys are added, mutable.
     */
    public Map<String,Object> extras;
    public String codeId;

    public AdRequestBase(String codeId, Map<String, Object> extras) {
        this.codeId = codeId;
        this.extras = extras;
    }

    /**
     * Each cast assumes the stored type, so a width held as a Long or a user id held as a
     * non-String throws ClassCastException. Missing keys fall back to empty strings, a 0 by 0 size
     * and a count of 1.
     */
    public IAlreTroSlot buildSlot() {
        String userId = "";
        if (extras.containsKey("user_id")) {
            userId = (String) extras.get("user_id");
        }
        int width = 0;
        if (extras.containsKey("ad_key_width")) {
            width = (int) extras.get("ad_key_width");
        }
        int height = 0;
        if (extras.containsKey("ad_key_height")) {
            height = (int) extras.get("ad_key_height");
        }
        int count = 1;
        if (extras.containsKey("ad_key_count")) {
            count = (int) extras.get("ad_key_count");
        }
        String appId = "";
        if (extras.containsKey("AD_KEY_APP_ID")) {
            appId = (String) extras.get("AD_KEY_APP_ID");
        }
        String splashId = "";
        if (extras.containsKey("AD_KEY_SPLASH_ID")) {
            splashId = (String) extras.get("AD_KEY_SPLASH_ID");
        }
        AdSlotHolder.SlotExtras sExtras = null;
        // Every key except the user and the three sizing keys is forwarded, including the app and
        // splash id keys. For example, {user_id, ad_key_width, foo} yields extras holding only
        // foo.
        for (String key : extras.keySet()) {
            if (TextUtils.equals(key,"user_id") || TextUtils.equals(key,"ad_key_width")
                    || TextUtils.equals(key,"ad_key_height") || TextUtils.equals(key,"ad_key_count")) {
                continue;
            }
            if (sExtras == null) {
                sExtras = new AdSlotHolder.SlotExtras();
            }
            sExtras.extras.put(key, extras.get(key));
        }
        // A splash id without an app id, or the reverse, adds no splash info, though both keys are
        // still forwarded as extras.
        if (!TextUtils.isEmpty(splashId) && !TextUtils.isEmpty(appId)) {
            if (sExtras == null) {
                sExtras = new AdSlotHolder.SlotExtras();
            }
            sExtras.splashInfo = new AdSlotHolder.SplashRequestInfo("pangle", splashId,
                    appId, "");
        }
        AdSlotHolder slotHolder = null;
        // With no extras and no splash info, no mediation slot is set at all, rather than an empty
        // one.
        if (sExtras != null) {
            MediationAdSlot.Builder slotBuilder = new MediationAdSlot.Builder();
            AdSlotHolder.SplashRequestInfo splashInfo = sExtras.splashInfo;
            if (splashInfo != null) {
                slotBuilder.setMediationSplashRequestInfo(splashInfo);
            }
            if (!sExtras.extras.isEmpty()) {
                for (String key : sExtras.extras.keySet()) {
                    slotBuilder.setExtraObject(key, sExtras.extras.get(key));
                }
            }
            slotHolder = new AdSlotHolder(slotBuilder.build());
        }

        AdSize adSize = new AdSize(width, height);
        AdSlot.Builder builder = new AdSlot.Builder();
        if (slotHolder != null) {
            builder.setMediationAdSlot(slotHolder.slot);
        }
        if (!TextUtils.isEmpty(userId)) {
            builder.setUserID(userId);
        }
        // Orientation and load type are fixed values; the accepted image size comes from the width
        // and height keys and defaults to 0 by 0.
        AdSlot slot = builder
                .setAdCount(count)
                .setCodeId(codeId)
                .setOrientation(1)
                .setAdLoadType(TTAdLoadType.LOAD)
                .setImageAcceptedSize(adSize.getWidth(), adSize.getHeight()).build();
        return new AdSlotAdapter(slot);
    }
}

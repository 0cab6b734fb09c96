/*
 * Drives every ad type through the AlreTroSdkManager that AlreTroSdk hands out, under Robolectric,
 * against the TTAdNativeStandIn class whose static switches (noFill, networkName, ecpm) decide
 * what each load returns. Each test creates an ad by type, attaches the Events recorder as every
 * listener it accepts, and loads, shows or renders it. It then checks the exact order of the
 * callbacks, or the AdSlot that buildSlot makes from the options map. Because the manager is
 * static and shared, setUp resets the switches and gives each test a fresh activity and container.
 */
package ads.pangle;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.alretro.sdk.ads.AlreTroBannerAd;
import com.alretro.sdk.ads.AlreTroDrawAd;
import com.alretro.sdk.ads.AlreTroInterstitialAd;
import com.alretro.sdk.ads.AlreTroNativeAd;
import com.alretro.sdk.ads.AlreTroRewardAd;
import com.alretro.sdk.ads.AlreTroSdkManager;
import com.alretro.sdk.ads.AlreTroSplashAd;
import com.alretro.sdk.ads.BannerAd;
import com.alretro.sdk.ads.DrawAd;
import com.alretro.sdk.ads.NativeAd;
import com.alretro.sdk.callback.AlreTroDislikeListener;
import com.alretro.sdk.callback.AlreTroLoadListener;
import com.alretro.sdk.callback.AlreTroMediaListener;
import com.alretro.sdk.callback.AlreTroRenderListener;
import com.alretro.sdk.config.AdType;
import com.alretro.sdk.config.AlreTroInfo;
import com.alretro.sdk.sdk.AlreTroSdk;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.TTAdNativeStandIn;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationSplashRequestInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class PangleAdManagerTest {
    /**
     * A fresh activity per test; the ads render into its views and create methods take it as their
     * context.
     */
    private Activity activity;
    /**
     * The container is the activity's content view, so rendered ad views are attached to a window
     * and child counts can be checked.
     */
    private FrameLayout container;
    /**
     * The same static instance in every test, taken from AlreTroSdk rather than built here, so
     * state it keeps outlives a single test.
     */
    private AlreTroSdkManager manager;
    /**
     * Each test gets a new, empty recorder because JUnit builds a new test instance per test
     * method.
     */
    private final Events events = new Events();

    @Before
    public void setUp() {
        // These are static switches that keep their values across tests, so a test that sets
        // noFill or a network name would leak into the next one without this reset.
        TTAdNativeStandIn.noFill = false;
        TTAdNativeStandIn.networkName = "pangle";
        TTAdNativeStandIn.ecpm = "0";
        // setup() runs the activity through create, start and resume, so views added later attach
        // to a window.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        manager = AlreTroSdk.getAlreTroSdkManager();
    }

    /**
     * Builds a mutable map from alternating key, value arguments; an odd count throws
     * ArrayIndexOutOfBoundsException, a non-String key throws ClassCastException, and a repeated
     * key keeps its last value.
     */
    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    @Test
    public void startSetsInitOnceTheSdkHasStarted() {
        // init is static and may already be true from an earlier test, so it is cleared first to
        // show that start itself sets it.
        AlreTroSdk.init = false;
        boolean[] started = {false};
        // started[0] is checked right after start returns, so this expects the callback to run
        // within start; it reads init at that moment, which AlreTroSdk sets before running
        // onStarted.
        AlreTroSdk.start(activity, "app1", () -> started[0] = AlreTroSdk.init);
        assertTrue(started[0]);
        assertTrue(AlreTroSdk.getAlreTroSdkManager() instanceof PangleAdManager);
        assertSame(manager, AlreTroSdk.getAlreTroSdkManager());
    }

    @Test
    public void everyCreateRefusesAnEmptyIdOrNullOptions() {
        // One entry per create method, so the same four id and options cases are checked on all
        // six ad types.
        List<BiFunction<String, Map<String, Object>, Object>> creates = List.of(
                (id, options) -> manager.createReward(activity, id, options),
                (id, options) -> manager.createInterstitialAd(activity, id, options),
                (id, options) -> manager.createSplash(activity, id, options),
                (id, options) -> manager.createNative(activity, id, options),
                (id, options) -> manager.createBanner(activity, id, options),
                (id, options) -> manager.createDraw(activity, id, options));
        for (BiFunction<String, Map<String, Object>, Object> create : creates) {
            // An empty id, a null id and null options must each give null instead of an ad; only
            // the last case, a real id with an empty map, creates one.
            assertNull(create.apply("", map()));
            assertNull(create.apply(null, map()));
            assertNull(create.apply("s1", null));
            assertNotNull(create.apply("s1", map()));
        }
    }

    @Test
    public void preloadGroupsSlotIdsByTypeInAFixedOrder() {
        manager.preload(activity, List.of(new AdType("splashAd", "z1"), new AdType("nativeAd", "n1"),
                new AdType("bannerAd", "s1"), new AdType("interstitialAd", "i1"), new AdType("drawAd", "d1"),
                new AdType("rewardVideoAd", "r1"), new AdType("bannerAd", "s2"), new AdType("BannerAd", "x1")));
        // Each preload request shows up as a log line under the SDK tag; only those starting with
        // "preload" are kept, in the order logged.
        List<String> requests = ShadowLog.getLogsForTag(TTAdSdk.TAG).stream()
                .map(log -> log.msg).filter(msg -> msg.startsWith("preload")).collect(Collectors.toList());
        // The input lists splash first, but the expected requests follow a fixed type order:
        // reward, banner, interstitial, native, draw, splash. Both "bannerAd" slots share one
        // request in input order, [s1, s2], and "BannerAd" with a capital B matches no type, so x1
        // is in no request.
        assertEquals(List.of("preload type:7 slots:[r1]", "preload type:1 slots:[s1, s2]",
                "preload type:8 slots:[i1]", "preload type:5 slots:[n1]", "preload type:9 slots:[d1]",
                "preload type:3 slots:[z1]"), requests);
    }

    @Test
    public void buildSlotReadsSizeCountAndUserAndPassesTheRestThrough() {
        // The map mixes keys that buildSlot reads itself (user_id, ad_key_width, ad_key_count)
        // with ones it should pass on untouched (foo and the two AD_KEY_ ids).
        AdRequestBase request = (AdRequestBase) manager.createSplash(activity, "c1", map("user_id", "u1",
                "ad_key_width", 640, "ad_key_count", 3, "foo", 1, "AD_KEY_APP_ID", "a1", "AD_KEY_SPLASH_ID", "sp1"));
        AdSlot slot = request.buildSlot().getSlot();
        assertEquals("c1", slot.getCodeId());
        assertEquals(640, slot.getImgAcceptedWidth());
        // Only ad_key_width was given, so the accepted height stays 0.
        assertEquals(0, slot.getImgAcceptedHeight());
        assertEquals(3, slot.getAdCount());
        assertEquals("u1", slot.getUserID());
        MediationAdSlot mediation = slot.getMediationAdSlot();
        // The extras hold everything except the three keys read into the slot itself; the two
        // AD_KEY_ ids stay in the extras even though they also build the splash request info
        // below.
        assertEquals(map("foo", 1, "AD_KEY_APP_ID", "a1", "AD_KEY_SPLASH_ID", "sp1"), mediation.getExtraObject());
        MediationSplashRequestInfo splash = mediation.getMediationSplashRequestInfo();
        // With both AD_KEY_APP_ID and AD_KEY_SPLASH_ID present, a splash slot gets request info
        // naming network "pangle", slot sp1 and app a1.
        assertEquals("pangle", splash.getAdnName());
        assertEquals("sp1", splash.getAdnSlotId());
        assertEquals("a1", splash.getAppId());
    }

    @Test
    public void buildSlotDefaultsAndLeavesOutWhatIsNotGiven() {
        // With only an empty user_id: the count defaults to 1, an empty user id is left out as
        // null, and no extras at all means no mediation slot.
        AdSlot bare = ((AdRequestBase) manager.createNative(activity, "c1", map("user_id", ""))).buildSlot().getSlot();
        assertEquals(1, bare.getAdCount());
        assertNull(bare.getUserID());
        assertNull(bare.getMediationAdSlot());
        AdSlot oneId = ((AdRequestBase) manager.createSplash(activity, "c1", map("AD_KEY_SPLASH_ID", "sp1")))
                .buildSlot().getSlot();
        // A splash id without an app id gives no splash request info, though the id still reaches
        // the extras.
        assertNull(oneId.getMediationAdSlot().getMediationSplashRequestInfo());
        assertEquals(map("AD_KEY_SPLASH_ID", "sp1"), oneId.getMediationAdSlot().getExtraObject());
    }

    @Test
    public void rewardLoadsShowsOnceAndReports() {
        AlreTroRewardAd ad = manager.createReward(activity, "r1", map());
        ad.setLoadListener(events);
        ad.setMediaListener(events);
        assertFalse(ad.isReady());
        ad.loadAd();
        assertTrue(ad.isReady());
        // The second show must do nothing, because the first one used up the loaded ad.
        ad.show(activity, null);
        ad.show(activity, null);
        assertFalse(ad.isReady());
        // One load gives loaded then cached; one show gives show, playEnd, reward and closed. In
        // "reward true 0 false" the parts are isRewardValid, rewardType and the bundle's
        // isGroMoreServerSideVerify flag.
        assertEquals(List.of("loaded", "cached", "show", "playEnd", "reward true 0 false", "closed"), events);
        assertEquals("r1", ad.getAlreTroInfo().getSlotId());
        // After destroy the ad stays not ready; nothing is reloaded.
        ad.destroy();
        assertFalse(ad.isReady());
    }

    @Test
    public void interstitialLoadsShowsOnceAndReports() {
        AlreTroInterstitialAd ad = manager.createInterstitialAd(activity, "i1", map());
        ad.setLoadListener(events);
        ad.setMediaListener(events);
        ad.loadAd();
        assertTrue(ad.isReady());
        // As with the reward ad, only the first of two shows plays, and there is no reward event.
        ad.show(activity, null);
        ad.show(activity, null);
        assertFalse(ad.isReady());
        assertEquals(List.of("loaded", "cached", "show", "playEnd", "closed"), events);
        assertEquals("i1", ad.getAlreTroInfo().getSlotId());
        ad.destroy();
        assertFalse(ad.isReady());
    }

    @Test
    public void splashIsReadyAfterRenderAndShowsOncePerRender() {
        AlreTroSplashAd ad = manager.createSplash(activity, "z1", map());
        ad.setLoadListener(events);
        ad.setMediaListener(events);
        // A show before any load adds nothing to the container and fires no event.
        ad.show(true, container);
        assertEquals(0, container.getChildCount());
        ad.loadAd(3000, map("foo", 1));
        assertTrue(ad.isReady());
        // Of the two shows after one render only the first adds a view, hence one child and a
        // single "show".
        ad.show(true, container);
        ad.show(true, container);
        assertEquals(1, container.getChildCount());
        assertEquals(List.of("loaded", "show"), events);
        // Idling the main looper for 5 s lets the splash countdown run out, which is when "closed"
        // arrives.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(List.of("loaded", "show", "closed"), events);
        assertEquals("z1", ad.getAlreTroInfo().getSlotId());
    }

    @Test
    public void splashIsNotReadyWhenOnlyLoadedAndFailsItsLoadWhenItsRenderFails() {
        // The adapter and its listener are driven by hand so that load success and render result
        // can be fed separately.
        CsjSplashAdapter adapter = (CsjSplashAdapter) manager.createSplash(activity, "z1", map());
        adapter.setLoadListener(events);
        CsjSplashListener listener = new CsjSplashListener(adapter);
        // Load success alone does not make a splash ready; it becomes ready only after a
        // successful render.
        listener.onSplashLoadSuccess();
        assertFalse(adapter.isReady());
        // A failed render is reported through the load listener as a load error whose message
        // carries the code and text, here "code:2 msg:render".
        listener.onSplashRenderFail(null, new CSJAdError(2, "render"));
        assertFalse(adapter.isReady());
        assertEquals(List.of("error code:2 msg:render"), events);
    }

    @Test
    public void nativeLoadsAListAndRendersOneIntoTheContainer() {
        // ad_key_count 2 makes one load return two native ads.
        AlreTroNativeAd loader = manager.createNative(activity, "n1", map("ad_key_count", 2));
        loader.setLoadListener(events);
        loader.loadAd();
        assertEquals(2, loader.getNativeAds().size());
        NativeAd ad = loader.getNativeAds().get(0);
        ad.setMediaListener(events);
        ad.setAlreTroRenderListener(events);
        ad.setAlreTroDislikeListener(events);
        ad.render(activity, container);
        // Rendering places the feed ad's own view as the container's first child.
        assertSame(((NativeAdAdapter) ad).feedAd.getAdView(), container.getChildAt(0));
        ((NativeAdAdapter) ad).feedAd.dislikeCallback.onSelected(0, "dull", true);
        ((NativeAdAdapter) ad).feedAd.renderListener.onAdClick();
        // The dislike callback's third argument reaches the listener as closeFlag, and a
        // render-listener click becomes onAdClicked.
        assertEquals(List.of("loaded", "rendered", "show", "dislike true", "clicked"), events);
    }

    @Test
    public void bannerLoadsAListAndRendersOneThatMovesBetweenContainers() {
        AlreTroBannerAd loader = manager.createBanner(activity, "b1", map());
        loader.setLoadListener(events);
        loader.loadAd();
        BannerAd ad = loader.getBannerAdList().get(0);
        ad.setMediaListener(events);
        ad.setAlreTroDislikeListener(events);
        ad.render(activity, container);
        // The first render adds the banner view as the container's only child.
        assertEquals(1, container.getChildCount());
        LinearLayout other = new LinearLayout(activity);
        container.addView(other);
        // Rendering the same ad into a second parent moves its view: before this call the
        // container holds the ad view and other (2 children); after it, other holds the ad view
        // and the container keeps only other, so both counts are 1.
        ad.render(activity, other);
        assertEquals(1, other.getChildCount());
        assertEquals(1, container.getChildCount());
        BannerAdAdapter adapter = (BannerAdAdapter) ad;
        // The SDK's interaction and video callbacks map onto clicked, closed and playEnd, and the
        // dislike's false flag reaches onSelected.
        adapter.expressAd.interactionListener.onAdClicked(other.getChildAt(0), 0);
        adapter.expressAd.interactionListener.onAdDismiss();
        adapter.expressAd.videoAdListener.onVideoAdComplete();
        adapter.expressAd.dislikeCallback.onSelected(0, "dull", false);
        // "show" appears twice because each of the two renders reports a show.
        assertEquals(List.of("loaded", "show", "show", "clicked", "closed", "playEnd", "dislike false"), events);
    }

    @Test
    public void drawLoadsAListAndRendersOneIntoTheContainer() {
        AlreTroDrawAd loader = manager.createDraw(activity, "d1", map("ad_key_count", 3));
        loader.setLoadListener(events);
        loader.loadAd();
        assertEquals(3, loader.getDrawAds().size());
        // The last of the three loaded draw ads is used, to show that any index renders.
        DrawAd ad = loader.getDrawAds().get(2);
        ad.setMediaListener(events);
        ad.setAlreTroRenderListener(events);
        ad.render(activity, container);
        assertSame(((DrawAdAdapter) ad).drawFeedAd.getAdView(), container.getChildAt(0));
        assertEquals(List.of("loaded", "rendered", "show"), events);
    }

    @Test
    public void infoIsEmptyBeforeALoadAndNewForEachLoad() {
        AlreTroRewardAd ad = manager.createReward(activity, "r1", map());
        AlreTroInfo empty = ad.getAlreTroInfo();
        assertEquals("", empty.getECPM());
        assertEquals("", empty.getAdnName());
        assertEquals("", empty.getRequestId());
        assertEquals("", empty.getSlotId());
        assertNull(empty.getSdkName());
        assertEquals(0, empty.getReqBiddingType());
        // The next load reports these values as the ad's eCPM and network name.
        TTAdNativeStandIn.networkName = "gdt";
        TTAdNativeStandIn.ecpm = "1500";
        ad.loadAd();
        AlreTroInfo first = ad.getAlreTroInfo();
        assertEquals("1500", first.getECPM());
        assertEquals("gdt", first.getAdnName());
        ad.loadAd();
        // Every load gives new info with its own request id, so info read earlier does not follow
        // later loads.
        assertNotEquals(first.getRequestId(), ad.getAlreTroInfo().getRequestId());
    }

    @Test
    public void aFailedLoadLeavesTheEarlierAdReady() {
        AlreTroRewardAd reward = manager.createReward(activity, "r1", map());
        AlreTroInterstitialAd interstitial = manager.createInterstitialAd(activity, "i1", map());
        reward.loadAd();
        interstitial.loadAd();
        // From here every load fails; the listeners are attached only afterwards, so only the
        // failures are recorded.
        TTAdNativeStandIn.noFill = true;
        reward.setLoadListener(events);
        interstitial.setLoadListener(events);
        reward.loadAd();
        interstitial.loadAd();
        // A failed reload leaves the ad loaded earlier ready to show.
        assertTrue(reward.isReady());
        assertTrue(interstitial.isReady());
        AlreTroSplashAd splash = manager.createSplash(activity, "z1", map());
        splash.setLoadListener(events);
        splash.loadAd(3000);
        assertFalse(splash.isReady());
        // One error each from reward, interstitial and splash, all with the same message.
        assertEquals(3, events.size());
        assertTrue(events.stream().allMatch("error code:20001 msg:no fill"::equals));
    }

    @Test
    public void loadWithExtrasKeepsTheMergedKeysForLaterLoads() {
        AlreTroRewardAd reward = manager.createReward(activity, "r1", map());
        AlreTroInterstitialAd interstitial = manager.createInterstitialAd(activity, "i1", map());
        AlreTroNativeAd nativeAd = manager.createNative(activity, "n1", map());
        AlreTroBannerAd banner = manager.createBanner(activity, "b1", map());
        AlreTroDrawAd draw = manager.createDraw(activity, "d1", map());
        // Each loadAd(extras) call merges the map into the ad's options, so the next buildSlot
        // still carries foo.
        reward.loadAd(map("foo", 1));
        interstitial.loadAd(map("foo", 1));
        nativeAd.loadAd(map("foo", 1));
        banner.loadAd(map("foo", 1));
        draw.loadAd(map("foo", 1));
        for (Object ad : List.of(reward, interstitial, nativeAd, banner, draw)) {
            assertEquals(map("foo", 1), ((AdRequestBase) ad).buildSlot().getSlot().getMediationAdSlot().getExtraObject());
        }
    }

    /**
     * Records every callback it hears, in order.
     */
    private static class Events extends ArrayList<String> implements AlreTroLoadListener, AlreTroMediaListener,
            AlreTroRenderListener, AlreTroDislikeListener {
        @Override
        public void onAdLoadSuccess(String id) {
            add("loaded");
        }

        @Override
        public void onAdLoadError(Throwable error) {
            add("error " + error.getMessage());
        }

        @Override
        public void onAdLoadCached(String id) {
            add("cached");
        }

        @Override
        public void onAdShow() {
            add("show");
        }

        @Override
        public void onAdClosed() {
            add("closed");
        }

        @Override
        public void onAdClicked() {
            add("clicked");
        }

        @Override
        public void onAdPlayEnd() {
            add("playEnd");
        }

        @Override
        public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
            // extraInfo must be non-null here, since its server-side-verify flag is read.
            add("reward " + isRewardValid + " " + rewardType + " " + extraInfo.getBoolean("isGroMoreServerSideVerify"));
        }

        @Override
        public void onRenderSuccess() {
            add("rendered");
        }

        @Override
        public void onError(Throwable error) {
            // Render errors get their own prefix so a list can tell them apart from load errors.
            add("renderError " + error.getMessage());
        }

        @Override
        public void onSelected(boolean closeFlag) {
            add("dislike " + closeFlag);
        }

        @Override
        public void onCancel() {
            add("cancel");
        }
    }
}

/*
 * Plays the game script's calls into SdMoreUtils from a started AppActivity, against a GameBackend
 * on a local port that records each request as a line in its log. Tests check three kinds of
 * output: the views in the activity's ad containers, the script callbacks seen as log lines under
 * the JavaScript bridge's tag, and the report lines in the backend's log. setUp clears
 * SdMoreUtils' public static flags and ads and resets the TTAdNativeStandIn switches and backend
 * URLs. The reports go out on background threads, so checks poll with await, and settle waits
 * until the backend log stops growing.
 */
package com.cocos.game;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.util.Log;
import android.view.View;

import ads.pangle.BannerAdAdapter;
import ads.pangle.NativeAdAdapter;
import com.alretro.sdk.sdk.AlreTroSdk;
import com.bytedance.sdk.openadsdk.TTAdNativeStandIn;
import com.cocos.lib.CocosJavascriptJavaBridge;

import gamebackend.GameBackend;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.function.Supplier;

/**
 * The game script's calls, from a started AppActivity, with the backend stand-in answering
 * ecpmJb 120 and advertisingStatus 1.
 */
@RunWith(RobolectricTestRunner.class)
public class SdMoreUtilsTest {
    /**
     * One backend for the whole class; its URL is copied into AppActivity before each test.
     */
    private static GameBackend backend;
    private AppActivity activity;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Port 0 lets the backend pick a free loopback port; 120 and 1 are the ecpmJb and
        // advertisingStatus it answers with.
        backend = GameBackend.start(0, 120, 1);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void setUp() throws Exception {
        // SdMoreUtils keeps its state in public static fields that outlive each test's activity,
        // so booleans go back to false and each field typed from com.alretro.sdk.ads goes back to
        // null; getFields sees only public fields.
        for (Field field : SdMoreUtils.class.getFields()) {
            if (field.getType() == boolean.class) {
                field.setBoolean(null, false);
            } else if (field.getType().getName().startsWith("com.alretro.sdk.ads.")) {
                field.set(null, null);
            }
        }
        TTAdNativeStandIn.noFill = false;
        TTAdNativeStandIn.serverSideVerify = false;
        TTAdNativeStandIn.rewardValid = true;
        TTAdNativeStandIn.ecpm = "1500";
        TTAdNativeStandIn.networkName = "pangle";
        AppActivity.isLogin = false;
        // The URLs are static and another test may point getAdvUrl at a dead port, so all three
        // are set again.
        AppActivity.computeAdvUrl = backend.url() + "/adv/computeAdv";
        AppActivity.getAdvUrl = backend.url() + "/adv/getAdv";
        AppActivity.userActiveUrl = backend.url() + "/user/active";
        backend.log.clear();
        // Building the activity runs onCreate, which lays out the containers, starts the SDK and,
        // once it has started, loads the splash.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /**
     * Lets the reports that a test set off end before the next test starts.
     */
    @After
    public void settle() throws InterruptedException {
        // Repeats 300 ms pauses until the backend log holds the same count before and after one,
        // so reports still in flight land in this test's log and not the next one's.
        int seen;
        do {
            seen = backend.log.size();
            Thread.sleep(300);
        } while (seen != backend.log.size());
    }

    /**
     * Polls up to 200 times, 50 ms apart (about 10 s), then asserts once more so that a timeout
     * fails with a message naming what was awaited.
     */
    private static void await(String what, Supplier<Boolean> done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.get(); i++) {
            Thread.sleep(50);
        }
        assertTrue("waited for " + what, done.get());
    }

    /**
     * A script callback counts as made once its exact text shows up as a log line under the
     * bridge's tag.
     */
    private static void awaitScript(String code) throws InterruptedException {
        await(code, () -> ShadowLog.getLogsForTag(CocosJavascriptJavaBridge.TAG).stream()
                .anyMatch(log -> log.msg.equals(code)));
    }

    /**
     * Returns the first backend log line that contains part, once one has arrived.
     */
    private static String awaitBackend(String part) throws InterruptedException {
        await(part, () -> backend.log.stream().anyMatch(line -> line.contains(part)));
        return backend.log.stream().filter(line -> line.contains(part)).findFirst().get();
    }

    @Test
    public void startLaysOutTheContainersStartsTheSdkAndShowsTheSplash() {
        assertSame(activity, SdMoreUtils.app);
        assertTrue(AlreTroSdk.init);
        View content = activity.findViewById(android.R.id.content);
        assertTrue(AppActivity.nativeAlreTro.isAttachedToWindow());
        assertTrue(AppActivity.bannerAlreTro.isAttachedToWindow());
        // The splash container's parent is the game area, whose parent is the activity's content
        // view.
        assertSame(content, ((View) AppActivity.splashAlreTro.getParent()).getParent());
        // The one child is the splash loaded when the SDK started.
        assertEquals(1, AppActivity.splashAlreTro.getChildCount());
    }

    @Test
    public void splashClosesAfterItsCountdown() {
        SdMoreUtils.loadSplashAd();
        // The splash from startup plus this one make 2 children; once 5 s pass on the main looper
        // both countdowns have closed them.
        assertEquals(2, AppActivity.splashAlreTro.getChildCount());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(0, AppActivity.splashAlreTro.getChildCount());
    }

    @Test
    public void rewardIsReportedWithTheEncryptedEcpmAndTheScriptIsPaid() throws Exception {
        AppActivity.onLogin("u1", "tok1");
        SdMoreUtils.loadRewardAd(true);
        // The arguments 120 and 1 are the ecpmJb and advertisingStatus the backend was started
        // with.
        awaitScript("ADManager.onAdPlaySuccess(120,1)");
        String report = awaitBackend("\"ecpmType\":\"1\"");
        // The token stored by onLogin travels in the Authorization header of the report.
        assertTrue(report, report.startsWith("POST /adv/computeAdv Authorization:tok1 "));
        assertTrue(report, report.contains("\"advPlatform\":\"穿山甲\""));
        // Pulls the ecpm field out of the report line; it is Base64 text.
        String ecpm = report.replaceAll(".*\"ecpm\":\"([^\"]+)\".*", "$1");
        // 128 decoded bytes is one block of a 1024-bit RSA key.
        assertEquals(128, Base64.getDecoder().decode(ecpm).length);
        assertTrue(awaitBackend("/user/active").startsWith("POST /user/active Authorization:tok1"));
    }

    @Test
    public void serverVerifiedRewardIsCheckedByItsTransId() throws Exception {
        TTAdNativeStandIn.serverSideVerify = true;
        AppActivity.onLogin("u1", "tok1");
        SdMoreUtils.loadRewardAd(true);
        awaitScript("ADManager.onAdPlaySuccess(120,1)");
        String check = awaitBackend("GET /adv/getAdv");
        // A server-verified reward is checked with a GET whose transId equals the one SdMoreUtils
        // kept for this reward.
        assertTrue(check, check.contains("transId=" + SdMoreUtils.transId));
        assertTrue(check, check.contains("advPlatform=穿山甲"));
        assertTrue(check, check.contains("advertisingType=" + AppActivity.rewardRequestType));
        assertTrue(SdMoreUtils.gromoreExtra, SdMoreUtils.gromoreExtra.contains("\"type\":\"1\""));
    }

    @Test
    public void rewardNotEarnedIsNeitherReportedNorPaid() throws Exception {
        TTAdNativeStandIn.rewardValid = false;
        AppActivity.onLogin("u1", "tok1");
        SdMoreUtils.loadRewardAd(true);
        // The ecpmType 3 report still arrives; the 500 ms afterwards gives any ecpmType 1 report
        // or payment time to show up before both are ruled out.
        awaitBackend("\"ecpmType\":\"3\"");
        Thread.sleep(500);
        assertTrue(backend.log.stream().noneMatch(line -> line.contains("\"ecpmType\":\"1\"")));
        assertTrue(ShadowLog.getLogsForTag(CocosJavascriptJavaBridge.TAG).stream()
                .noneMatch(log -> log.msg.startsWith("ADManager.onAdPlaySuccess")));
    }

    @Test
    public void serverVerifiedRewardCheckGivesUpAfterItsRetries() throws Exception {
        // The socket is closed right away, so the port is free and nothing listens there, and
        // every check fails to connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            AppActivity.getAdvUrl = "http://127.0.0.1:" + socket.getLocalPort() + "/adv/getAdv";
        }
        TTAdNativeStandIn.serverSideVerify = true;
        SdMoreUtils.loadRewardAd(true);
        // Each failed attempt logs one error with its exception under the GetAdvAsync tag.
        Supplier<Long> attempts = () -> ShadowLog.getLogsForTag("GetAdvAsync").stream()
                .filter(log -> log.type == Log.ERROR && log.throwable != null).count();
        // The first attempt plus GET_ADV_RETRIES retries gives GET_ADV_RETRIES + 1 failures.
        await("the last retry", () -> attempts.get() > SdMoreUtils.GET_ADV_RETRIES);
        // Waiting two more retry delays shows that no extra attempt follows the last retry.
        Thread.sleep(2 * SdMoreUtils.GET_ADV_RETRY_DELAY_MS);
        assertEquals(SdMoreUtils.GET_ADV_RETRIES + 1, (long) attempts.get());
    }

    @Test
    public void rewardThatCannotLoadTellsTheScriptItFailed() throws Exception {
        TTAdNativeStandIn.noFill = true;
        SdMoreUtils.loadRewardAd(true);
        awaitScript("ADManager.onAdPlayFailure()");
        // After the failure the loading flag is cleared, so a later call can load again.
        assertFalse(SdMoreUtils.isLoadReward);
    }

    @Test
    public void cachedRewardIsShownOnlyWhenAsked() throws Exception {
        AppActivity.onLogin("u1", "tok1");
        // With false the reward is only loaded and kept; the call with true then shows the cached
        // ad and uses it up.
        SdMoreUtils.loadRewardAd(false);
        assertTrue(SdMoreUtils.rewardAd.isReady());
        SdMoreUtils.loadRewardAd(true);
        assertFalse(SdMoreUtils.rewardAd.isReady());
        awaitScript("ADManager.onAdPlaySuccess(120,1)");
    }

    @Test
    public void interstitialIsReportedAndTheNextIsPreloadedOnClose() throws Exception {
        AppActivity.onLogin("u1", "tok1");
        SdMoreUtils.loadScreenAd(true);
        awaitScript("ADManager.onFeedAdShow(1)");
        // The interstitial report is sent with ecpmType 2 and requestType 2.
        assertTrue(awaitBackend("\"ecpmType\":\"2\"").contains("\"requestType\":\"2\""));
        assertFalse(SdMoreUtils.isShowScreen);
        // Closing the shown interstitial starts the next load, which is already ready here.
        assertTrue(SdMoreUtils.interstitialAd.isReady());
    }

    @Test
    public void nativeIsRenderedInPlaceOfTheBannerAndHiddenOnDislike() throws Exception {
        AppActivity.onLogin("u1", "tok1");
        // A view placed in the banner container shows that showNativeAd empties it.
        AppActivity.bannerAlreTro.addView(new View(activity));
        SdMoreUtils.loadNativeAd(false);
        NativeAdAdapter ad = (NativeAdAdapter) SdMoreUtils.alreTroNativeAd.getNativeAds().get(0);
        SdMoreUtils.showNativeAd();
        assertSame(ad.feedAd.getAdView(), AppActivity.nativeAlreTro.getChildAt(0));
        assertEquals(0, AppActivity.bannerAlreTro.getChildCount());
        awaitScript("ADManager.onFeedAdShow(1)");
        awaitBackend("\"ecpmType\":\"3\"");
        // A dislike with closeFlag true takes the native view out of its container.
        ad.feedAd.dislikeCallback.onSelected(0, "dull", true);
        assertEquals(0, AppActivity.nativeAlreTro.getChildCount());
    }

    @Test
    public void bannerIsRenderedReportedAndHiddenOnDislike() throws Exception {
        AppActivity.onLogin("u1", "tok1");
        SdMoreUtils.loadBanner(false);
        BannerAdAdapter ad = (BannerAdAdapter) SdMoreUtils.alreTroBannerAd.getBannerAdList().get(0);
        SdMoreUtils.showBanner();
        assertSame(ad.expressAd.getExpressAdView(), AppActivity.bannerAlreTro.getChildAt(0));
        awaitScript("ADManager.onBaAdShow(1)");
        awaitBackend("\"ecpmType\":\"4\"");
        ad.expressAd.dislikeCallback.onSelected(0, "dull", true);
        assertEquals(0, AppActivity.bannerAlreTro.getChildCount());
    }

    @Test
    public void ecpmIsEncryptedIntoOneRsaBlock() {
        // A null eCPM yields null; "1500" yields Base64 of one 128-byte block.
        assertNull(SdMoreUtils.getEcpmJson(null));
        assertEquals(128, Base64.getDecoder().decode(SdMoreUtils.getEcpmJson("1500")).length);
    }

    @Test
    public void adPlatformNamesTheNetwork() {
        // Known network names map to fixed labels, an empty name gets the unknown-platform label,
        // and any other name is returned unchanged.
        assertEquals("快手", SdMoreUtils.GetAdPlatform("ks"));
        assertEquals("优量汇", SdMoreUtils.GetAdPlatform("gdt"));
        assertEquals("穿山甲", SdMoreUtils.GetAdPlatform("pangle"));
        assertEquals("百度", SdMoreUtils.GetAdPlatform("baidu"));
        assertEquals("未知广告平台", SdMoreUtils.GetAdPlatform(""));
        assertEquals("mintegral", SdMoreUtils.GetAdPlatform("mintegral"));
    }

    @Test
    public void nothingIsReportedBeforeLogin() throws Exception {
        boolean[] answered = {false};
        HashMap<String, Object> params = new HashMap<>();
        params.put("ecpmType", "g8");
        // isLogin is false from setUp, so the call should neither answer nor send; "g8" is a
        // marker to look for in the backend log.
        SdMoreUtils.ComputeAdvAsync(params, result -> answered[0] = true);
        Thread.sleep(500);
        assertFalse(answered[0]);
        assertTrue(backend.log.stream().noneMatch(line -> line.contains("g8")));
    }

    @Test
    public void ecpmInfoLogsEveryField() {
        TTAdNativeStandIn.networkName = "gdt";
        SdMoreUtils.loadRewardAd(false);
        SdMoreUtils.logEcpmInfo(SdMoreUtils.rewardAd.getAlreTroInfo());
        String logged = ShadowLog.getLogsForTag(SdMoreUtils.TAG).stream().map(log -> log.msg)
                .filter(msg -> msg.startsWith("EcpmInfo")).findFirst().get();
        // Each expected field carries its trailing comma or exact value, so a field missing from
        // the log line or holding a different value fails the check.
        for (String field : List.of("SdkName: gdt,", "SlotId: 102674468,", "Ecpm: 1500,", "ReqBiddingType: 0,",
                "RequestId: " + SdMoreUtils.rewardAd.getAlreTroInfo().getRequestId(), "customData: null")) {
            assertTrue(logged, logged.contains(field));
        }
    }
}

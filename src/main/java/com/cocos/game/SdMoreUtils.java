/*
 * Loads and shows rewarded, interstitial, native, banner and splash ads through the AlreTro SDK,
 * then reports each shown or rewarded ad to the game server and to the game's JavaScript. Each
 * format has one static holder and a set of flags. A load call either shows an ad that is already
 * ready or starts a load whose success callback calls the matching show method, and each show
 * method falls back to a load. Shown ads post an RSA-encrypted ecpm through ComputeAdvAsync, and
 * server-verified rewards are looked up through GetAdvAsync. A code 200 reply is forwarded to
 * ADManager on the game thread through CocosJavascriptJavaBridge.
 */
package com.cocos.game;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import cn.hutool.core.util.CharsetUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.crypto.asymmetric.KeyType;
import cn.hutool.crypto.asymmetric.RSA;
import cn.hutool.http.HttpRequest;
import cn.hutool.json.JSONUtil;

import com.alretro.sdk.ads.AlreTroBannerAd;
import com.alretro.sdk.ads.AlreTroInterstitialAd;
import com.alretro.sdk.ads.AlreTroNativeAd;
import com.alretro.sdk.ads.AlreTroRewardAd;
import com.alretro.sdk.ads.AlreTroSplashAd;
import com.alretro.sdk.ads.BannerAd;
import com.alretro.sdk.ads.NativeAd;
import com.alretro.sdk.callback.AlreTroDislikeListener;
import com.alretro.sdk.callback.AlreTroLoadListener;
import com.alretro.sdk.callback.AlreTroMediaListener;
import com.alretro.sdk.callback.AlreTroRenderListener;
import com.alretro.sdk.config.AlreTroInfo;
import com.alretro.sdk.sdk.AlreTroSdk;
import com.cocos.lib.CocosHelper;
import com.cocos.lib.CocosJavascriptJavaBridge;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All state is static and shared, so the class acts as one ad controller for the whole app. init
 * must run before any load method, because every ad is created with app as its context and several
 * loaders read the screen width from app's resources.
 */
public class SdMoreUtils {

    public static String TAG = "SdMore_Utils";
    /**
     * The activity passed to every SDK create, show and render call. It is null until init runs,
     * and a loader that reads app.getResources() before then would throw NullPointerException.
     */
    public static AppActivity app;
    /**
     * One holder per format. Each new load creates a fresh SDK object and overwrites the field,
     * and the show methods and listeners that read the field see whichever object is current.
     */
    public static AlreTroSplashAd splashAd;
    public static AlreTroBannerAd alreTroBannerAd;
    public static AlreTroInterstitialAd interstitialAd;
    public static AlreTroNativeAd alreTroNativeAd;
    public static AlreTroRewardAd rewardAd;

    /**
     * Empty by default. This class only reads it, putting it into a map inside getEcpmJson.
     */
    public static String uuid = "";
    /**
     * For each format, canShowX is the latest caller's wish to display once a load finishes.
     * isLoadX is true from the start of a load until its success or error callback. isShowX is
     * true between the SDK's show and close callbacks.
     */
    public static boolean canShowBanner = false;
    public static boolean isLoadBanner = false;
    public static boolean isShowBanner = false;
    public static boolean canShowScreen = false;
    public static boolean isLoadScreen = false;
    public static boolean isShowScreen = false;
    public static boolean canShowNative = false;
    public static boolean isLoadNative = false;
    public static boolean isShowNative = false;
    /**
     * Rewarded ads track only the wish to show and the load in progress. There is no isShow flag
     * for them.
     */
    public static boolean canShowReward = false;
    public static boolean isLoadReward = false;
    /**
     * Both values are overwritten by each server-verified reward in onRewardArrived, and transId
     * is then sent to the server through GetAdvAsync.
     */
    public static String gromoreExtra = "";
    public static String transId = "";
    /**
     * GetAdvAsync asks again at most this many times, waiting this long before each retry.
     */
    public static final int GET_ADV_RETRIES = 5;
    /**
     * The delay is in milliseconds and is slept on the worker thread. The thread that calls
     * GetAdvAsync therefore never waits for it.
     */
    public static final long GET_ADV_RETRY_DELAY_MS = 1000;

    //声明自定义回调接口
    @FunctionalInterface
    public interface CocosCallback {
        /**
         * Receives a raw response body. ComputeAdvAsync passes null when its request fails. Both
         * request helpers call this on their worker thread, not on the game thread, so any
         * JavaScript call made from it must be posted with CocosHelper.runOnGameThread.
         */
        void onResult(String result);
    }

    /**
     * Must be called before any ad method, since app supplies both the context and the display
     * metrics for every ad.
     */
    public static void init(AppActivity activity) {
        app = activity;
    }

    /**
     * The show wish is stored before the in-flight check, so calling with true while a load runs
     * makes that load's success callback show the ad. A ready ad with the wish set is shown at
     * once. Otherwise a new rewarded ad is created and loaded. When the SDK is not initialised the
     * method returns quietly, and JavaScript gets no failure call.
     */
    public static void loadRewardAd(boolean showad) {
        canShowReward = showad;

        Log.d("playAd", "isLoadReward: " + isLoadReward);
        if (isLoadReward)
            return;
        Log.d("playAd", "loadRewardAd");
        if (rewardAd != null && rewardAd.isReady() && canShowReward) {
            showRewardAd();
            return;
        }
        if (!AlreTroSdk.init) return;
        Log.d("playAd", "start loadAd");
        HashMap<String, Object> options = new HashMap<String, Object>();
        // options carry the request count, the user id and a gromoreExtra JSON string holding the
        // game type and phoneModel. For example, brand A and model B give phoneModel "A B".
        options.put("ad_key_count", 1);
        options.put("user_id", AppActivity.UserId);

        // 创建 extra 数据
        HashMap<String, Object> extraMap = new HashMap<>();
        extraMap.put("type", AppActivity.gameType);
        String brand = Build.BRAND; // 获取手机品牌
        String model = Build.MODEL; // 获取手机型号
        String phoneModel = brand + " " + model; // 组合品牌和型号
        extraMap.put("phoneModel", phoneModel);

        options.put("gromoreExtra", JSONUtil.toJsonStr(extraMap));
        Log.d("playAd", "options: " + options.toString());
        // Set before createReward so that a second call during the load stops at the guard. Both
        // callbacks clear it, which lets a failed load be tried again.
        isLoadReward = true;
        Log.d("playAd", "startloadRewardAd");
        rewardAd = AlreTroSdk.getAlreTroSdkManager().createReward(app, "102674468", options);
        // The success callback reads canShowReward when it fires, not the showad argument, so the
        // most recent caller's choice decides whether the ad is shown.
        rewardAd.setLoadListener(new AlreTroLoadListener() {
            @Override
            public void onAdLoadSuccess(String id) {
                Log.d("playAd", "onAdLoadRewardAdSuccess");
                isLoadReward = false;
                if (canShowReward) {
                    // JavaScript has to run on the game thread. The loading overlay is hidden
                    // there, while showRewardAd is called directly from the SDK callback.
                    CocosHelper.runOnGameThread(new Runnable() {
                        @Override
                        public void run() {
                            String code = "GAMEFUNC.GF_hideLoading()";
                            Log.d("playAd", "code: " + code);
                            CocosJavascriptJavaBridge.evalString(code);
                        }
                    });
                    showRewardAd();
                }
            }

            @Override
            public void onAdLoadError(Throwable error) {
                Log.d("playAd", "onAdLoadRewardAdError:" + error);
                isLoadReward = false;
                // Every load error is reported to JavaScript as a play failure, including loads
                // started only to preload with showad false.
                CocosHelper.runOnGameThread(new Runnable() {
                    @Override
                    public void run() {
                        String code = "ADManager.onAdPlayFailure()";
                        Log.d("playAd", "code: " + code);
                        CocosJavascriptJavaBridge.evalString(code);
                    }
                });
            }
        });
        Log.d("playAd", "userId: " + AppActivity.UserId);
        // The media extra map is empty. The per-request extras were already passed in options to
        // createReward.
        HashMap<String, Object> mediaExtra = new HashMap<>();
        rewardAd.loadAd(mediaExtra);

    }

    /**
     * Shows only a ready ad. Otherwise it requests a load with show set to true, and that load's
     * success callback calls back into this method. A new media listener is attached on every
     * show, before show is called.
     */
    public static void showRewardAd() {
        if (rewardAd != null && rewardAd.isReady()) {
            Log.d(TAG, "showRewardAd: rewardAd.isReady()");
            rewardAd.setMediaListener(new AlreTroMediaListener() {
                @Override
                public void onAdClosed() {
                    Log.d("playAd", "onRewardAdClosed");
                    // After a rewarded ad closes, an interstitial is preloaded without being
                    // displayed and a native ad is loaded to be displayed.
                    loadScreenAd(false);
                    loadNativeAd(true);
                }

                @Override
                public void onAdShow() {
                    Log.d("playAd", "onRewardAdShow ecpm:" + rewardAd.getAlreTroInfo().getECPM() + " name:" + rewardAd.getAlreTroInfo().getSdkName());    //展示回调
                }

                @Override
                public void onAdPlayEnd() {
                    Log.d("playAd", "onRewardAdPlayEnd");
                }

                @Override
                public void onRewardArrived(boolean isReward , int rewardType, Bundle extraInfo) {
                    Log.i("playAd", "reward onRewardArrived");
                    // A reward that was not earned is neither reported nor paid.
                    if (!isReward) {
                        return;
                    }
                    // extraInfo must be non-null here. Bundle.getBoolean returns false for an
                    // absent key, which selects the client-side path.
                    if (extraInfo.getBoolean("isGroMoreServerSideVerify")) {
                        Integer reason = extraInfo.getInt("reason");
                        if (reason != null) {
                            Log.d("playAd", "onRewardArrived，开发者服务器回传的reason，开发者不传时为空");
                        }
                        Integer errorCode = (Integer) extraInfo.get("errorCode");
                        if (errorCode != null) {
                            String errorMsg = (String) extraInfo.get("errorMsg");
                            Log.d("playAd", "onRewardArrived, gromore服务端验证异常时的错误信息，未发生异常时为0或20000：errorCode:" + errorCode + ", errMsg: " + errorMsg);
                        }
                        // These casts expect string values. A value of another type under these
                        // keys throws ClassCastException inside the SDK callback.
                        gromoreExtra = (String) extraInfo.get("gromoreExtra");
                        Log.d("playAd", "rewardItem, 开发者通过AdSlot传入的extra信息，会透传给媒体的服务器。开发者不传时为空，extra:" + gromoreExtra);
                        transId = (String) extraInfo.get("transId");
                        Log.d("playAd", "rewardItem, gromore服务端验证产生的transId，一次广告播放会产生的唯一的transid: " + transId);

                        //创建发送的数据数据
                        HashMap<String, Object> params = new HashMap<>();
                        String adSdkName = rewardAd.getAlreTroInfo().getSdkName();
                        String advPlatform = GetAdPlatform(adSdkName);
                        params.put("transId", transId);
                        params.put("advPlatform", advPlatform);
                        params.put("advertisingType", AppActivity.rewardRequestType);
                        Log.d("playAd", "map---------------------------------------: " + params);
                        // GetAdvAsync calls back only after it has seen code 200 and a data object
                        // itself, possibly after retries. The callback runs on its worker thread,
                        // hence the move to the game thread before evalString.
                        GetAdvAsync(params, result -> {
                            try {
                                // 解析 JSON 响应
                                JSONObject jsonResponse = new JSONObject(result);
                                Log.d("playAd", "解析后的响应: " + jsonResponse.toString());
                                // 获取相关的数据
                                int code = jsonResponse.getInt("code");
                                Log.d("playAd", "获取到的code: " + code);

                                if (code == 200) {
                                    JSONObject data = jsonResponse.getJSONObject("data");
                                    Log.d("playAd", "获取到的data: " + data.toString());
                                    Log.d("playAd", "返回的码成功了！");
                                    // 提取 ecpmJb 和 advertisingStatus
                                    int ecpmJb = data.getInt("ecpmJb");
                                    int advertisingStatus = data.getInt("advertisingStatus");
                                    // 打印解析的结果
                                    Log.d("playAd", "ecpmJb 的值: " + ecpmJb);
                                    Log.d("playAd", "advertisingStatus 的值: " + advertisingStatus);
                                    CocosHelper.runOnGameThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Builds a JavaScript call from two ints. For example,
                                            // ecpmJb 30 and advertisingStatus 1 give
                                            // ADManager.onAdPlaySuccess(30,1).
                                            String code = "ADManager.onAdPlaySuccess(" + ecpmJb + "," + advertisingStatus + ")";
                                            Log.d("playAd", "code: " + code);
                                            CocosJavascriptJavaBridge.evalString(code);
                                        }
                                    });
                                    //更新用户活跃期
                                    AppActivity.userActiveAsync();
                                }

                            } catch (JSONException e) {
                                Log.e("playAd", "无法解析 JSON 响应", e);
                            }
                        });
                    } else {
                        // A missing request id is sent as an empty string rather than left out.
                        String requestID = rewardAd.getAlreTroInfo().getRequestId();
                        if (requestID == null) {
                            requestID = "";
                        }
                        // getEcpmJson returns null when the SDK gives no ecpm, and then no report
                        // is sent for this reward.
                        String ecpm = getEcpmJson(rewardAd.getAlreTroInfo().getECPM());
                        if (ecpm != null) {
                            String brand = Build.BRAND; // 获取手机品牌
                            String model = Build.MODEL; // 获取手机型号
                            String phoneModel = brand + " " + model; // 组合品牌和型号
                            String adSdkName = rewardAd.getAlreTroInfo().getSdkName();
                            String advPlatform = GetAdPlatform(adSdkName);
                            //创建发送的数据数据
                            HashMap<String, Object> params = new HashMap<>();
                            // ecpmType 1 marks the rewarded format. The interstitial, native and
                            // banner reports use 2, 3 and 4, and they fix requestType at "2"
                            // instead of using AppActivity.rewardRequestType.
                            params.put("ecpm", ecpm);
                            params.put("channel", "");
                            params.put("requestId", requestID);
                            params.put("requestType", AppActivity.rewardRequestType);
                            params.put("phoneModel", phoneModel);
                            params.put("ecpmType", "1");
                            params.put("advPlatform", advPlatform);

                            Log.d("playAd", "map---------------------------------------: " + params);
                            ComputeAdvAsync(params, result -> {
                                // A null result means the POST failed or threw. Unlike
                                // GetAdvAsync, nothing is retried, and JavaScript is not told.
                                if (result != null) {
                                    try {
                                        // 解析 JSON 响应
                                        JSONObject jsonResponse = new JSONObject(result);
                                        Log.d("playAd", "解析后的响应: " + jsonResponse.toString());
                                        // 获取相关的数据
                                        int code = jsonResponse.getInt("code");
                                        Log.d("playAd", "获取到的code: " + code);

                                        if (code == 200) {
                                            JSONObject data = jsonResponse.getJSONObject("data");
                                            Log.d("playAd", "获取到的data: " + data.toString());
                                            Log.d("playAd", "返回的码成功了！");
                                            // 提取 ecpmJb 和 advertisingStatus
                                            int ecpmJb = data.getInt("ecpmJb");
                                            int advertisingStatus = data.getInt("advertisingStatus");
                                            // 打印解析的结果
                                            Log.d("playAd", "ecpmJb 的值: " + ecpmJb);
                                            Log.d("playAd", "advertisingStatus 的值: " + advertisingStatus);
                                            CocosHelper.runOnGameThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    String code = "ADManager.onAdPlaySuccess(" + ecpmJb + "," + advertisingStatus + ")";
                                                    Log.d("playAd", "code: " + code);
                                                    CocosJavascriptJavaBridge.evalString(code);
                                                }
                                            });
                                            //更新用户活跃期
                                            AppActivity.userActiveAsync();
                                        }

                                    } catch (JSONException e) {
                                        Log.e("playAd", "无法解析 JSON 响应", e);
                                    }
                                }
                            });

                        }
                    }
                    // Preloads a native ad without showing it. This is reached only when isReward
                    // is true, because the early return above skips it.
                    loadNativeAd(false);
                }
            });
            // The listener is attached just above, so every media callback of this show reaches
            // it.
            rewardAd.show(app, null);
        } else {
            Log.d("playAd", "showRewardAd: is not already!");
            loadRewardAd(true);
        }
    }

    /**
     * Joins all the AlreTroInfo getters into one multi-line debug entry under TAG. item must be
     * non-null.
     */
    public static void logEcpmInfo(AlreTroInfo item) {
        Log.d(TAG, "EcpmInfo: \n"
                + "SdkName: " + item.getSdkName() + ",\n"
                + "CustomSdkName: " + item.getCustomSdkName() + ",\n"
                + "SlotId: " + item.getSlotId() + ",\n"
                + "Ecpm: " + item.getECPM() + ",\n"
                + "ReqBiddingType: " + item.getReqBiddingType() + ",\n"
                + "ErrorMsg: " + item.getErrorMsg() + ",\n"
                + "RequestId: " + item.getRequestId() + ",\n"
                + "RitType: " + item.getRitType() + ",\n"
                + "AbTestId: " + item.getAbTestId() + ",\n"
                + "ScenarioId: " + item.getScenarioId() + ",\n"
                + "SegmentId: " + item.getSegmentId() + ",\n"
                + "Channel: " + item.getChannel() + ",\n"
                + "SubChannel: " + item.getSubChannel() + ",\n"
                + "customData: " + item.getCustomData()
        );
    }

    /**
     * Follows the same pattern as loadRewardAd. A ready interstitial is shown only when showad is
     * true, and the method returns either way. Otherwise a new one is created with the screen
     * width and loaded. Load errors only clear the flag, and JavaScript hears nothing.
     */
    public static void loadScreenAd(boolean showad) {
        canShowScreen = showad;
        Log.d("ScreenAd", "isLoadScreen: " + isLoadScreen);
        if (isLoadScreen)
            return;
        Log.d("ScreenAd", "loadScreenAd: ");
        if (interstitialAd != null && interstitialAd.isReady()) {
            Log.d("ScreenAd", "showScreenAd: " + canShowScreen);
            if (canShowScreen) {
                showScreenAd();
            }
            return;
        }
        if (!AlreTroSdk.init) return;
        HashMap<String, Object> params = new HashMap<>();
        // The width is in pixels. For example, a 1080 by 2400 portrait screen sends 1080.
        params.put("ad_key_width", app.getResources().getDisplayMetrics().widthPixels);
        // Cleared by both callbacks, so a failed load does not block later loads.
        isLoadScreen = true;
        Log.d("ScreenAd", "startloadScreenAd");
        interstitialAd = AlreTroSdk.getAlreTroSdkManager().createInterstitialAd(app, "102695812", params);
        interstitialAd.setLoadListener(new AlreTroLoadListener() {
            @Override
            public void onAdLoadSuccess(String id) {
                Log.d("ScreenAd", "onAdLoadScreenAdSuccess");
                Log.d("ScreenAd", "canShowScreen: " + canShowScreen);
                isLoadScreen = false;
                if (canShowScreen)
                    showScreenAd();
            }

            @Override
            public void onAdLoadError(Throwable error) {
                Log.d("ScreenAd", "onAdLoadScreenAdError " + error);
                isLoadScreen = false;
            }
        });
        interstitialAd.loadAd();
    }

    /**
     * isShowScreen is set in onAdShow, not here. Two calls made before the SDK's show callback
     * therefore both pass this guard.
     */
    public static void showScreenAd() {
        Log.d("ScreenAd", "isShowScreen:" + isShowScreen);
        if (isShowScreen)
            return;
        if (interstitialAd != null && interstitialAd.isReady()) {
            interstitialAd.setMediaListener(new AlreTroMediaListener() {
                @Override
                public void onAdClosed() {
                    // Closing clears the guard and preloads the next interstitial without
                    // displaying it.
                    isShowScreen = false;
                    Log.d("ScreenAd", "onScreenAdClosed");
                    loadScreenAd(false);
                }

                @Override
                public void onAdShow() {
                    isShowScreen = true;
                    Log.d("ScreenAd", "onScreenAdShow ecpm:" + interstitialAd.getAlreTroInfo().getECPM() + " adName:" + interstitialAd.getAlreTroInfo().getSdkName());    //展示回调

                    // Reporting mirrors the client-side reward path, but with ecpmType 2, and only
                    // advertisingStatus is forwarded, to ADManager.onFeedAdShow.
                    String requestID = interstitialAd.getAlreTroInfo().getRequestId();
                    if (requestID == null) {
                        requestID = "";
                    }
                    String ecpm = getEcpmJson(interstitialAd.getAlreTroInfo().getECPM());
                    if (ecpm != null) {
                        String brand = Build.BRAND; // 获取手机品牌
                        String model = Build.MODEL; // 获取手机型号
                        String phoneModel = brand + " " + model; // 组合品牌和型号
                        String adSdkName = interstitialAd.getAlreTroInfo().getSdkName();
                        String advPlatform = GetAdPlatform(adSdkName);

                        //创建发送的数据数据
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("ecpm", ecpm);
                        params.put("channel", "");
                        params.put("requestId", requestID);
                        params.put("requestType", "2");
                        params.put("phoneModel", phoneModel);
                        params.put("ecpmType", "2");
                        params.put("advPlatform", advPlatform);

                        Log.d("ScreenAd", "map---------------------------------------: " + params);
                        ComputeAdvAsync(params, result -> {
                            if (result != null) {
                                try {
                                    // 解析 JSON 响应
                                    JSONObject jsonResponse = new JSONObject(result);
                                    Log.d("ScreenAd", "解析后的响应: " + jsonResponse.toString());
                                    // 获取相关的数据
                                    int code = jsonResponse.getInt("code");
                                    Log.d("ScreenAd", "获取到的code: " + code);

                                    if (code == 200) {
                                        JSONObject data = jsonResponse.getJSONObject("data");
                                        Log.d("ScreenAd", "获取到的data: " + data.toString());
                                        // 提取 advertisingStatus
                                        int advertisingStatus = data.getInt("advertisingStatus");
                                        // 打印解析的结果
                                        Log.d("ScreenAd", "advertisingStatus 的值: " + advertisingStatus);
                                        CocosHelper.runOnGameThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                String code = "ADManager.onFeedAdShow(" + advertisingStatus + ")";
                                                Log.d("ScreenAd", "code: " + code);
                                                CocosJavascriptJavaBridge.evalString(code);
                                            }
                                        });

                                    }

                                } catch (JSONException e) {
                                    Log.e("ScreenAd", "无法解析 JSON 响应", e);
                                }
                            }
                        });

                    }
                }
            });
            interstitialAd.show(app, null);
        } else {
            // If no interstitial was ever created, nothing is loaded here. The first display must
            // then come from loadScreenAd(true).
            if (interstitialAd != null) {
                loadScreenAd(true);
            }
        }
    }

    /**
     * A cached native ad counts as ready when getNativeAds() is non-empty. The success log prints
     * the captured showAd, but the display decision uses canShowNative, which a later call may
     * have changed.
     */
    public static void loadNativeAd(boolean showAd) {
        canShowNative = showAd;
        Log.d("NativeAd", "isLoadNative: " + isLoadNative);
        if (isLoadNative)
            return;
        Log.d("NativeAd", "loadNativeAd: ");
        // Only called into showNativeAd when showAd is true. Either way it returns without
        // starting a new load while a cached ad exists.
        if (alreTroNativeAd != null && alreTroNativeAd.getNativeAds().size() > 0) {
            Log.d("NativeAd", "showNativeAd: " + canShowNative);
            if (canShowNative) {
                showNativeAd();
            }
            return;
        }
        if (!AlreTroSdk.init) return;

        HashMap<String, Object> params = new HashMap<>();
        params.put("ad_key_width", app.getResources().getDisplayMetrics().widthPixels);
        Log.d("NativeAd", "startloadNativeAd: ");
        isLoadNative = true;
        // The holder is created before isLoadNative is cleared by a callback, so showNativeAd
        // called from the success callback sees the new ad list.
        alreTroNativeAd = AlreTroSdk.getAlreTroSdkManager().createNative(app, "102675039", params);
        alreTroNativeAd.setLoadListener(new AlreTroLoadListener() {
            @Override
            public void onAdLoadSuccess(String id) {
                Log.d("NativeAd", "onAdLoadNativeAdSuccess");
                Log.d("NativeAd", "showAd: " + showAd);
                isLoadNative = false;
                if (canShowNative)
                    showNativeAd();

            }

            @Override
            public void onAdLoadError(Throwable error) {
                Log.d("NativeAd", "onLoadNativeAdError " + error);
                isLoadNative = false;
            }
        });
        alreTroNativeAd.loadAd();
    }

    /**
     * Requires loadNativeAd to have created alreTroNativeAd first. Each call takes the first cached
     * ad out of the list, so every ad is rendered at most once. An empty list triggers a load that
     * shows on success.
     */
    public static void showNativeAd() {
        Log.d("NativeAd", "isShowNative: " + isShowNative);
        if (isShowNative)
            return;
        if (alreTroNativeAd.getNativeAds() != null && alreTroNativeAd.getNativeAds().size() > 0) {
            NativeAd nativeAd = alreTroNativeAd.getNativeAds().remove(0);
            // The render listener only logs. A render error neither clears isShowNative nor starts
            // another load.
            nativeAd.setAlreTroRenderListener(new AlreTroRenderListener() {
                @Override
                public void onRenderSuccess() {
                    Log.d("NativeAd", "onRenderSuccess");
                }

                @Override
                public void onError(Throwable error) {
                    Log.d("NativeAd", "onRenderError " + error);
                }
            });
            nativeAd.setMediaListener(new AlreTroMediaListener() {
                @Override
                public void onAdClosed() {
                    Log.d("NativeAd", "onNativeAdClosed");
                    isShowNative = false;
                }

                @Override
                public void onAdShow() {
                    // Displaying a native ad hides the banner first. isShowNative is set here and
                    // cleared on close, so it blocks further showNativeAd calls while this ad is
                    // on screen.
                    AppActivity.hideBanner();
                    Log.d("NativeAd", "onNativeAdShow ecpm:" + nativeAd.getAlreTroInfo().getECPM() + " adName:" + nativeAd.getAlreTroInfo().getSdkName());
                    isShowNative = true;   //展示回调
                    // Reports with ecpmType 3. The reply's advertisingStatus goes to the same
                    // ADManager.onFeedAdShow used by interstitials.
                    String requestID = nativeAd.getAlreTroInfo().getRequestId();
                    if (requestID == null) {
                        requestID = "";
                    }
                    String ecpm = getEcpmJson(nativeAd.getAlreTroInfo().getECPM());
                    if (ecpm != null) {
                        String brand = Build.BRAND; // 获取手机品牌
                        String model = Build.MODEL; // 获取手机型号
                        String phoneModel = brand + " " + model; // 组合品牌和型号
                        String adSdkName = nativeAd.getAlreTroInfo().getSdkName();
                        String advPlatform = GetAdPlatform(adSdkName);
                        //创建发送的数据数据
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("ecpm", ecpm);
                        params.put("channel", "");
                        params.put("requestId", requestID);
                        params.put("requestType", "2");
                        params.put("phoneModel", phoneModel);
                        params.put("ecpmType", "3");
                        params.put("advPlatform", advPlatform);
                        Log.d("NativeAd", "map---------------------------------------: " + params);
                        ComputeAdvAsync(params, result -> {
                            if (result != null) {
                                try {
                                    // 解析 JSON 响应
                                    JSONObject jsonResponse = new JSONObject(result);
                                    Log.d("NativeAd", "解析后的响应: " + jsonResponse.toString());
                                    // 获取相关的数据
                                    int code = jsonResponse.getInt("code");
                                    Log.d("NativeAd", "获取到的code: " + code);

                                    if (code == 200) {
                                        JSONObject data = jsonResponse.getJSONObject("data");
                                        Log.d("NativeAd", "获取到的data: " + data.toString());
                                        // 提取 advertisingStatus
                                        int advertisingStatus = data.getInt("advertisingStatus");
                                        // 打印解析的结果
                                        Log.d("NativeAd", "advertisingStatus 的值: " + advertisingStatus);
                                        CocosHelper.runOnGameThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                String code = "ADManager.onFeedAdShow(" + advertisingStatus + ")";
                                                Log.d("NativeAd", "code: " + code);
                                                CocosJavascriptJavaBridge.evalString(code);
                                            }
                                        });

                                    }

                                } catch (JSONException e) {
                                    Log.e("NativeAd", "无法解析 JSON 响应", e);
                                }
                            }
                        });

                    }
                }
            });
            // Renders into the AppActivity.nativeAlreTro container. The listeners above are
            // attached before this call.
            nativeAd.render(app, AppActivity.nativeAlreTro);
            // Choosing a dislike reason hides the native container through AppActivity. Cancelling
            // does nothing.
            nativeAd.setAlreTroDislikeListener(new AlreTroDislikeListener() {
                @Override
                public void onSelected(boolean closeFlag) {
                    // 原生模版广告渲染成功后，点击 X 选中一个原因后的回调
                    AppActivity.hideNative();
                }

                @Override
                public void onCancel() {
                    // 原生模版广告渲染成功后，点击展开后，选择「取消」按钮后的回调。
                }
            });
        } else {
            // Asks the load to display on success. If a load is already running, only
            // canShowNative changes, and that load's callback shows the ad.
            loadNativeAd(true);
        }
    }

    /**
     * Unlike the other formats, there is no return after showing a cached banner. A fresh load
     * still starts and replaces alreTroBannerAd.
     */
    public static void loadBanner(boolean showad) {
        // The wish is stored before the guard, as in the other loaders, so an in-flight load picks
        // up the latest value.
        canShowBanner = showad;
        if (isLoadBanner)
            return;
        Log.d("BannerAd", "loadBanner: ");
        // getBannerAdList() must be non-null whenever a holder exists, because its size is read
        // without a null check.
        if (alreTroBannerAd != null && alreTroBannerAd.getBannerAdList().size() > 0) {
            Log.d("BannerAd", "canShowBanner: " + canShowBanner);
            if (canShowBanner) {
                showBanner();
            }
        }
        if (!AlreTroSdk.init) {
            return;
        }
        Log.d("BannerAd", "startLoadBanner ");

        HashMap<String, Object> params = new HashMap<>();
        params.put("ad_key_width", app.getResources().getDisplayMetrics().widthPixels);
        // Set before createBanner, and cleared by either callback.
        isLoadBanner = true;
        alreTroBannerAd = AlreTroSdk.getAlreTroSdkManager().createBanner(app, "102675141", params);
        alreTroBannerAd.setLoadListener(new AlreTroLoadListener() {
            @Override
            public void onAdLoadSuccess(String id) {
                Log.d("BannerAd", "onBannerAdLoadSuccess ");
                Log.d("BannerAd", "canShowBanner: " + canShowBanner);
                isLoadBanner = false;
                // Reads canShowBanner at callback time, so a later loadBanner(false) during the
                // load cancels the display.
                if (canShowBanner)
                    showBanner();
            }

            @Override
            public void onAdLoadError(Throwable error) {
                Log.d("BannerAd", "onBannerAdLoadError " + error);
                isLoadBanner = false;
            }
        });
        alreTroBannerAd.loadAd();
    }

    /**
     * Takes the first cached banner out of the list and renders it into AppActivity.bannerAlreTro.
     * When the list is empty and a banner holder exists, it loads with show=true.
     */
    public static void showBanner() {
        Log.d("BannerAd", "isShowBanner: " + isShowBanner);
        if (isShowBanner)
            return;
        // Each call removes the first cached banner. If the list is empty and no holder was ever
        // created, nothing happens at all.
        if (alreTroBannerAd != null && alreTroBannerAd.getBannerAdList().size() > 0) {
            BannerAd bannerAd = alreTroBannerAd.getBannerAdList().remove(0);
            bannerAd.setMediaListener(new AlreTroMediaListener() {
                @Override
                public void onAdClosed() {
                    // Cleared only here. isShowBanner stays true until the SDK reports the close.
                    isShowBanner = false;
                    Log.d("BannerAd", "onAdClosed");
                }

                @Override
                public void onAdShow() {
                    // Set on display. It blocks showBanner until onAdClosed clears it.
                    isShowBanner = true;
                    Log.d("BannerAd", "onBannerAdShow ecpm:" + bannerAd.getAlreTroInfo().getECPM() + " name：" + bannerAd.getAlreTroInfo().getSdkName());
                    //获取活跃期
                    String requestID = bannerAd.getAlreTroInfo().getRequestId();
                    if (requestID == null) {
                        requestID = "";
                    }
                    // With no ecpm, no report is sent and JavaScript is not told the banner was
                    // shown.
                    String ecpm = getEcpmJson(bannerAd.getAlreTroInfo().getECPM());
                    if (ecpm != null) {
                        String brand = Build.BRAND; // 获取手机品牌
                        String model = Build.MODEL; // 获取手机型号
                        String phoneModel = brand + " " + model; // 组合品牌和型号
                        String adSdkName = bannerAd.getAlreTroInfo().getSdkName();
                        String advPlatform = GetAdPlatform(adSdkName);
                        //创建发送的数据数据
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("ecpm", ecpm);
                        params.put("channel", "");
                        params.put("requestId", requestID);
                        params.put("requestType", "2");
                        params.put("phoneModel", phoneModel);
                        // ecpmType 4 marks banners. The reply's advertisingStatus goes to
                        // ADManager.onBaAdShow rather than to the feed callback.
                        params.put("ecpmType", "4");
                        params.put("advPlatform", advPlatform);
                        Log.d("BannerAd", "map---------------------------------------: " + params);
                        ComputeAdvAsync(params, result -> {
                            if (result != null) {
                                try {
                                    // 解析 JSON 响应
                                    JSONObject jsonResponse = new JSONObject(result);
                                    Log.d("BannerAd", "解析后的响应: " + jsonResponse.toString());
                                    // 获取相关的数据
                                    int code = jsonResponse.getInt("code");
                                    Log.d("BannerAd", "获取到的code: " + code);

                                    if (code == 200) {
                                        JSONObject data = jsonResponse.getJSONObject("data");
                                        Log.d("BannerAd", "获取到的data: " + data.toString());
                                        // 提取 advertisingStatus
                                        int advertisingStatus = data.getInt("advertisingStatus");
                                        // 打印解析的结果
                                        Log.d("BannerAd", "advertisingStatus 的值: " + advertisingStatus);
                                        CocosHelper.runOnGameThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                String code = "ADManager.onBaAdShow(" + advertisingStatus + ")";
                                                Log.d("BannerAd", "code: " + code);
                                                CocosJavascriptJavaBridge.evalString(code);
                                            }
                                        });

                                    }

                                } catch (JSONException e) {
                                    Log.e("BannerAd", "无法解析 JSON 响应", e);
                                }
                            }
                        });

                    }
                }
            });
            bannerAd.setAlreTroDislikeListener(new AlreTroDislikeListener() {
                @Override
                public void onSelected(boolean closeFlag) {
                    Log.d("BannerAd", "onSelected " + closeFlag);
                    // A chosen dislike reason hides the banner container through AppActivity.
                    AppActivity.hideBanner();
                }

                @Override
                public void onCancel() {
                    // 广告点击展开后，点击 X 的回调
                    Log.d("BannerAd", "onCancel ");
                }
            });
            bannerAd.render(app, AppActivity.bannerAlreTro);
        } else if (alreTroBannerAd != null) {
            // The load is asked to display, so its success callback returns to this method with a
            // filled list.
            loadBanner(true);
        }
    }

    /**
     * Loads one splash ad with a 3000 ms timeout and shows it as soon as it loads. There are no
     * guard flags, so each call creates and loads a new splash, replacing splashAd. Errors are
     * only logged.
     */
    public static void loadSplashAd() {

        if (!AlreTroSdk.init) {
            Log.e("SplashAd", "AlreTroSdk.init = false");
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        // The same width-in-pixels parameter the other formats send, with two extra keys passed
        // through unchanged.
        params.put("ad_key_width", app.getResources().getDisplayMetrics().widthPixels);
        params.put("AD_KEY_SPLASH_ID", "888676658");// 开屏广告位ID
        params.put("AD_KEY_APP_ID", "YOUR_APP_ID");
        splashAd = AlreTroSdk.getAlreTroSdkManager().createSplash(app, "102674561", params);
        splashAd.setLoadListener(new AlreTroLoadListener() {
            @Override
            public void onAdLoadSuccess(String id) {
                Log.d("SplashAd", "onSplashAdLoadSuccess ");
                showSplashAd();
            }

            @Override
            public void onAdLoadError(Throwable error) {
                Log.d("SplashAd", "onSplashAdLoadError " + error);
            }
        });
        //请求广告，3000 为超时时间
        splashAd.loadAd(3000);
    }

    /**
     * Expects splashAd to be loaded, which holds when loadSplashAd calls this from its success
     * callback. On close, the splash container is emptied if it exists.
     */
    public static void showSplashAd() {
        splashAd.setMediaListener(new AlreTroMediaListener() {
            @Override
            public void onAdClosed() {
                if (AppActivity.splashAlreTro != null) {
                    AppActivity.splashAlreTro.removeAllViews();
                }
                Log.d(TAG, "onSplashAdClosed");
            }

            @Override
            public void onAdShow() {
                Log.d(TAG, "onSplashAdShow ecpm:" + splashAd.getAlreTroInfo().getECPM() + " adName:" + splashAd.getAlreTroInfo().getSdkName());    //展示回调
            }
        });
        // Renders into AppActivity.splashAlreTro, and the listener above is attached first.
        splashAd.show(true, AppActivity.splashAlreTro);
    }

    /**
     * Parses the SDK's ecpm string as a double, divides it by 1000, and encrypts the decimal text
     * with the embedded RSA public key, returning Base64. For example, "1500" becomes 1.5 and "25"
     * becomes 0.025 before encryption. A null input returns null, and a non-numeric one throws
     * NumberFormatException to the caller.
     */
    public static String getEcpmJson(String showEcpm) {
        String rsaPublicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCbSdFeJwWS+7vQ50lWq1mPrLu5Bm/1Ntoyq+Xwh11cH3ZNKbLqQxE56EJX8cDCEUiIhwnN029MbCWskLj8ZHLlu+ZzlGLBM2Jrc0fJMGl6+HAsykpDNnvru4O37ov/IHMHWIfl+dMmXC7BZbebTQfa4si06e1+NV55CuUnjhQrRwIDAQAB";
        // Built with a null private key and this public key, so only public-key encryption is
        // used.
        RSA rsa = new RSA(null, rsaPublicKey);
        HashMap<String, String> useMap = new HashMap<>();
        useMap.put("uuid", uuid);
        // 获取并处理 ECPM 数据
        if (showEcpm != null) {
            Log.d("getEcpmJson", "RRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRR");
            Log.d("getEcpmJson", "showEcpm: " + showEcpm);
            double ecpmValue = Double.parseDouble(showEcpm);
            Log.d("getEcpmJson", "i: " + ecpmValue);
            double ecpmInThousands = ecpmValue / 1000;
            Log.d("getEcpmJson", "ecpm_int: " + ecpmInThousands);
            // String.valueOf gives the double's text form, e.g. "1.5". That text is encoded as
            // UTF-8 bytes and encrypted.
            String ecpm = rsa.encryptBase64(StrUtil.bytes(String.valueOf(ecpmInThousands), CharsetUtil.CHARSET_UTF_8), KeyType.PublicKey);
            Log.d("getEcpmJson", "ecpm: " + ecpm);
            return ecpm;
        }
        return null;
    }

    /**
     * Maps the SDK's short source name to a display label sent as advPlatform. Four known codes
     * get fixed labels, an empty name gets the unknown-platform label, and any other name passes
     * through unchanged, so "abc" stays "abc". A null name throws NullPointerException from the
     * string switch.
     */
    public static String GetAdPlatform(String adSdkName) {
        switch (adSdkName) {
            case "ks":
                return "快手";
            case "gdt":
                return "优量汇";
            case "pangle":
                return "穿山甲";
            case "baidu":
                return "百度";
            case "":
                return "未知广告平台";
            default:
                return adSdkName;
        }
    }

    /**
     * Posts params as JSON to AppActivity.computeAdvUrl on a new single-thread executor. When the
     * user is not logged in it returns at once, and the callback never runs. The callback runs on
     * the worker thread with the raw body, or with null when the request fails.
     */
    public static void ComputeAdvAsync(HashMap<String, Object> params, CocosCallback callback) {
        // When the user is not logged in, no request is sent and no callback runs, so the ad goes
        // unreported.
        if (!AppActivity.isLogin) {
            return;
        }
        Log.d("ComputeAdvAsync", "token present: " + (AppActivity.getToken_2(app) != null));
        // A fresh executor is created for each call. Calling shutdown right after submit still
        // lets the task run to the end, and then the thread exits.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.submit(() -> {
            String result = null;
            try {
                // A blocking POST with a 20000 ms timeout. The token is sent as the Authorization
                // header and params as a JSON object body.
                result = HttpRequest.post(AppActivity.computeAdvUrl)
                        .header("Authorization", AppActivity.getToken_2(app))
                        .timeout(20000)
                        .body(JSONUtil.toJsonStr(params))
                        .execute()
                        .body();
            } catch (Exception e) {
                Log.e("ComputeAdvAsync", "Error: ", e);
            }
            // Runs on failure too, with null, which is why each caller checks result before
            // parsing.
            callback.onResult(result);
        });
        executorService.shutdown();
    }

    /**
     * The public entry point starts at attempt 0.
     */
    public static void GetAdvAsync(HashMap<String, Object> params, CocosCallback callback) {
        GetAdvAsync(params, callback, 0);
    }

    /**
     * attempt is the number of requests already sent. With GET_ADV_RETRIES at 5, attempts 0
     * through 5 each send a request, six in all. Attempt 6 logs and returns without calling back.
     * There is no login check here, unlike ComputeAdvAsync.
     */
    private static void GetAdvAsync(HashMap<String, Object> params, CocosCallback callback, int attempt) {
        if (attempt > GET_ADV_RETRIES) {
            Log.e("GetAdvAsync", "no answer after " + attempt + " attempts");
            return;
        }
        Log.d("GetAdvAsync", "token present: " + (AppActivity.getToken_2(app) != null));
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(() -> {
            try {
                if (attempt > 0) {
                    // The first attempt is sent at once. Each retry waits on its own new worker
                    // before sending.
                    Thread.sleep(GET_ADV_RETRY_DELAY_MS);
                }
                // Builds the query from params in HashMap iteration order, which is unspecified.
                // Only values are URL-encoded, so advPlatform "a b" and transId "t1" can give
                // advPlatform=a+b&transId=t1. A null value throws here and counts as a failure to
                // retry.
                StringBuilder sb = new StringBuilder();
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    if (sb.length() != 0) {
                        sb.append("&");
                    }
                    sb.append(entry.getKey())
                            .append("=")
                            .append(URLEncoder.encode(entry.getValue().toString(), "UTF-8"));
                }
                String url = AppActivity.getAdvUrl + "?" + sb.toString();
                String response = HttpRequest.get(url)
                        .header("Authorization", AppActivity.getToken_2(app))
                        .timeout(20000)
                        .execute()
                        .body();
                // A null body, missing data or any exception repeats the whole request by calling
                // GetAdvAsync again on a new executor, after a delay and at most GET_ADV_RETRIES
                // times.
                if (response != null) {
                    Log.d("GetAdvAsync", "result: " + response);
                    JSONObject jsonResponse = new JSONObject(response);
                    Log.d("playAd", "解析后的响应: " + jsonResponse.toString());
                    // 获取相关的数据
                    int code = jsonResponse.getInt("code");
                    Log.d("playAd", "获取到的code: " + code);

                    // Any code other than 200 ends here with no callback and no retry.
                    if (code == 200) {
                        // org.json's getJSONObject throws when data is missing or is not an
                        // object, so that case reaches the catch block and is retried.
                        JSONObject data = jsonResponse.getJSONObject("data");
                        if (data == null) {
                            // 如果获取失败，递归调用
                            GetAdvAsync(params, callback, attempt + 1);
                        } else {
                            // 成功获取结果
                            callback.onResult(response);
                        }
                    }
                } else {
                    // 如果没有响应，继续重试
                    GetAdvAsync(params, callback, attempt + 1);
                }
            } catch (Exception e) {
                Log.e("GetAdvAsync", "Error: ", e);
                // 出现异常时，继续重试
                GetAdvAsync(params, callback, attempt + 1);
            }
        });
        // Shutting down after submit lets the running attempt finish. Each retry builds its own
        // executor from inside the worker.
        executor.shutdown();
    }
}

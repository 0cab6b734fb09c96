package com.cocos.game;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.hutool.http.HttpRequest;

import com.alretro.sdk.sdk.AlreTroSdk;

/**
 * The launcher activity: the game area with the splash, banner and native ad containers over it.
 * It starts the ad SDK and loads the splash once the SDK has started. The static members are what
 * SdMoreUtils reads.
 */
public class AppActivity extends Activity {
    public static final String TAG = "AppActivity";
    public static final String PANGLE_APP_ID = "YOUR_APP_ID";
    private static final String PREFS = "AppActivity";
    private static final String TOKEN_KEY = "token_2";

    public static String UserId = "";
    public static String gameType = "1";
    public static String rewardRequestType = "1";
    public static boolean isLogin = false;
    /**
     * The game's backend; these default to this machine.
     */
    public static String computeAdvUrl = "http://127.0.0.1:8080/adv/computeAdv";
    public static String getAdvUrl = "http://127.0.0.1:8080/adv/getAdv";
    public static String userActiveUrl = "http://127.0.0.1:8080/user/active";

    public static FrameLayout splashAlreTro;
    public static FrameLayout bannerAlreTro;
    public static FrameLayout nativeAlreTro;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout gameArea = new FrameLayout(this);
        gameArea.setBackgroundColor(Color.BLACK);
        nativeAlreTro = new FrameLayout(this);
        gameArea.addView(nativeAlreTro, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        bannerAlreTro = new FrameLayout(this);
        gameArea.addView(bannerAlreTro, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        splashAlreTro = new FrameLayout(this);
        gameArea.addView(splashAlreTro, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(gameArea);

        SdMoreUtils.init(this);
        AlreTroSdk.start(this, PANGLE_APP_ID, SdMoreUtils::loadSplashAd);
    }

    /**
     * The game script calls this after its login; the token goes with every backend call.
     */
    public static void onLogin(String userId, String token) {
        UserId = userId;
        SdMoreUtils.app.getSharedPreferences(PREFS, MODE_PRIVATE).edit().putString(TOKEN_KEY, token).apply();
        isLogin = true;
    }

    public static String getToken_2(Context context) {
        return context.getSharedPreferences(PREFS, MODE_PRIVATE).getString(TOKEN_KEY, null);
    }

    /**
     * Tells the backend that the user is active; the answer is only logged.
     */
    public static void userActiveAsync() {
        String token = getToken_2(SdMoreUtils.app);
        new Thread(() -> {
            try {
                String result = HttpRequest.post(userActiveUrl)
                        .header("Authorization", token)
                        .timeout(20000)
                        .execute()
                        .body();
                Log.d(TAG, "userActiveAsync: " + result);
            } catch (Exception e) {
                Log.e(TAG, "userActiveAsync", e);
            }
        }).start();
    }

    public static void hideBanner() {
        bannerAlreTro.removeAllViews();
    }

    public static void hideNative() {
        nativeAlreTro.removeAllViews();
    }
}

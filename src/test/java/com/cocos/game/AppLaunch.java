package com.cocos.game;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

import gamebackend.GameBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Starts the app under Robolectric, the Android host, with the backend stand-in on a free loopback
 * port, then plays the game script's part: the calls in -Dcalls, separated by ';', each written
 * like SdMoreUtils.loadRewardAd(true) or AppActivity.onLogin(u1,token1), as the engine's bridge
 * makes them. Not a test: it asserts nothing, and surefire runs it only when named.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLaunch {
    private static final Pattern CALL = Pattern.compile("(\\w+)\\.(\\w+)\\((.*)\\)");

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        GameBackend backend = GameBackend.start(0, 120, 1);
        AppActivity.computeAdvUrl = backend.url() + "/adv/computeAdv";
        AppActivity.getAdvUrl = backend.url() + "/adv/getAdv";
        AppActivity.userActiveUrl = backend.url() + "/user/active";
        Robolectric.buildActivity(AppActivity.class).setup();
        for (String call : System.getProperty("calls", "").split(";")) {
            if (!call.isBlank()) {
                play(call.trim());
                // the reports go to the backend on worker threads
                Thread.sleep(1000);
            }
        }
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(CSJSplashAd.COUNTDOWN_MS));
        backend.stop();
    }

    private static void play(String call) throws Exception {
        Matcher matcher = CALL.matcher(call);
        if (!matcher.matches()) {
            throw new IllegalArgumentException("not a call: " + call);
        }
        String[] args = matcher.group(3).isBlank() ? new String[0] : matcher.group(3).split(",");
        for (Method method : Class.forName("com.cocos.game." + matcher.group(1)).getMethods()) {
            if (method.getName().equals(matcher.group(2)) && method.getParameterCount() == args.length) {
                Object[] values = new Object[args.length];
                for (int i = 0; i < args.length; i++) {
                    String arg = args[i].trim().replace("\"", "");
                    values[i] = method.getParameterTypes()[i] == boolean.class ? Boolean.parseBoolean(arg) : arg;
                }
                System.out.println("AppLaunch call " + call);
                method.invoke(null, values);
                return;
            }
        }
        throw new NoSuchMethodException(call);
    }
}

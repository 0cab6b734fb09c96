// Stand-in for the Cocos engine, not the engine itself: only what this project calls.
package com.cocos.lib;

import android.util.Log;

public class CocosJavascriptJavaBridge {
    public static final String TAG = "CocosJsBridge";

    /**
     * There is no script engine here: the script text is logged.
     */
    public static void evalString(String code) {
        Log.d(TAG, code);
    }
}

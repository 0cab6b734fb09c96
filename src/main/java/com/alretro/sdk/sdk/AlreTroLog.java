package com.alretro.sdk.sdk;

import android.util.Log;

/**
 * The ad layer's log, under one tag.
 */
public class AlreTroLog {
    public static final String TAG = "AlreTro";

    public static void D(String msg) {
        Log.d(TAG, msg);
    }

    public static void E(String msg) {
        Log.e(TAG, msg);
    }
}

package com.alretro.sdk.callback;

/**
 * Render result of a native or draw ad.
 */
public interface AlreTroRenderListener {

    void onRenderSuccess();

    void onError(Throwable error);
}

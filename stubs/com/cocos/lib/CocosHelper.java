// Stand-in for the Cocos engine, not the engine itself: only what this project calls.
package com.cocos.lib;

public class CocosHelper {

    /**
     * There is no game thread here: the task runs at once, on the calling thread.
     */
    public static void runOnGameThread(Runnable runnable) {
        runnable.run();
    }
}

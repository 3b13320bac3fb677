package com.baidu.frontia;

import android.app.Application;
import android.content.Context;

/**
 * Stand-in for the Baidu Frontia SDK's application base class (analytics and push host). The SDK
 * itself can't be had here; this keeps only whether it was initialised.
 */
public class FrontiaApplication extends Application {
    private static boolean initialized;

    /** initFrontiaApplication: marks the SDK as set up for this process. */
    public static void a(Context context) {
        initialized = context != null;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}

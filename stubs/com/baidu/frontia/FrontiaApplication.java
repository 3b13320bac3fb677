package com.baidu.frontia;

import android.app.Application;
import android.content.Context;

/**
 * Stand-in for the Baidu Frontia SDK's application base class (analytics and push host). The SDK
 * itself can't be had here, so its set-up does nothing.
 */
public class FrontiaApplication extends Application {

    /** initFrontiaApplication */
    public static void a(Context context) {
    }
}

package com.baidu.a.a;

import android.content.Context;

/**
 * Stand-in for a Baidu SDK switch (obfuscated name) that the app's background process turns off at
 * start, taken to be the SDK's debug mode. Only the flag is kept.
 */
public final class f {
    private static boolean debug;

    private f() {
    }

    public static void a(Context context, boolean enabled) {
        debug = enabled;
    }
}

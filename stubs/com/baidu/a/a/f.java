package com.baidu.a.a;

import android.content.Context;

/**
 * Stand-in for a Baidu SDK switch (obfuscated name) that the app's background process turns off at
 * start, taken to be the SDK's debug mode; there is no SDK to switch here.
 */
public final class f {

    private f() {
    }

    public static void a(Context context, boolean enabled) {
    }
}

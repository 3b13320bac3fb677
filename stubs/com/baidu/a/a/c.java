package com.baidu.a.a;

import android.content.Context;

/**
 * Stand-in for Baidu Push's PushManager (obfuscated name): start and stop of the push channel.
 * No push server exists here; the state is only recorded.
 */
public final class c {
    private static boolean working;

    private c() {
    }

    /** startWork(context, loginType, channel) */
    public static void a(Context context, int loginType, int channel) {
        working = true;
    }

    /** stopWork(context) */
    public static void a(Context context) {
        working = false;
    }

    public static boolean isWorking() {
        return working;
    }
}

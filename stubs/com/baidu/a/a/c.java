package com.baidu.a.a;

import android.content.Context;

/**
 * Stand-in for Baidu Push's PushManager (obfuscated name): start and stop of the push channel.
 * No push server exists here, so both do nothing.
 */
public final class c {

    private c() {
    }

    /** startWork(context, loginType, channel) */
    public static void a(Context context, int loginType, int channel) {
    }

    /** stopWork(context) */
    public static void a(Context context) {
    }
}

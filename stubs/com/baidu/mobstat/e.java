package com.baidu.mobstat;

import android.content.Context;

/**
 * Stand-in for Baidu Mobstat's StatService (usage analytics), whose obfuscated name the app calls.
 * No analytics server exists here, so the calls report nothing.
 */
public final class e {

    private e() {
    }

    /** setAppKey */
    public static void a(String key) {
    }

    /** setAppChannel */
    public static void a(Context context, String channelName, boolean withManifest) {
    }

    /** onEvent */
    public static void a(Context context, String eventId, String label) {
    }

    /** onResume, for an activity or a fragment */
    public static void a(Object page) {
    }

    /** onPause, for an activity or a fragment */
    public static void b(Object page) {
    }
}

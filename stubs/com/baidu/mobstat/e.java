package com.baidu.mobstat;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Baidu Mobstat's StatService (usage analytics), whose obfuscated name the app calls.
 * No analytics server exists here: the calls are kept in memory (key, channel, page visits, events).
 */
public final class e {
    private static String appKey;
    private static String channel;
    private static final List<String> events = new ArrayList<String>();
    private static int resumed;

    private e() {
    }

    /** setAppKey */
    public static void a(String key) {
        appKey = key;
    }

    /** setAppChannel */
    public static void a(Context context, String channelName, boolean withManifest) {
        channel = channelName;
    }

    /** onEvent */
    public static synchronized void a(Context context, String eventId, String label) {
        events.add(eventId + ":" + label);
    }

    /** onResume, for an activity or a fragment */
    public static synchronized void a(Object page) {
        resumed++;
    }

    /** onPause, for an activity or a fragment */
    public static synchronized void b(Object page) {
        resumed--;
    }

    public static synchronized List<String> getEvents() {
        return new ArrayList<String>(events);
    }
}

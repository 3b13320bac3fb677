package com.weibo.sdk.android.a;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.weibo.sdk.android.WeiboAuthListener;

/**
 * Stand-in for the Sina Weibo SDK's single sign-on handler (SsoHandler), which the app calls by
 * the SDK's obfuscated name. There is no Weibo client or server here: authorize answers with a
 * stand-in account derived from the app key (uid, token, 30 days' validity) as the activity result
 * that a(int, int, Intent) takes, as the Weibo client's sign-on screen would, on the main thread
 * after the call has returned.
 */
public class a {
    private static final int REQUEST_SSO = 32973;
    private static final long EXPIRES_IN = 30L * 24 * 3600;

    private final String appKey;
    private WeiboAuthListener listener;

    public a(String appKey) {
        this.appKey = appKey;
    }

    public void authorize(WeiboAuthListener listener) {
        this.listener = listener;
        String uid = String.valueOf(1000000000L + Math.abs((long) ("weibo" + appKey).hashCode()) % 1000000000L);
        final Intent data = new Intent();
        data.putExtra("uid", uid);
        data.putExtra("access_token", "2.00" + Integer.toHexString(uid.hashCode()));
        data.putExtra("expires_in", String.valueOf(EXPIRES_IN));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                a(REQUEST_SSO, Activity.RESULT_OK, data);
            }
        });
    }

    /** authorizeCallBack: takes the sign-on screen's result and answers the pending listener. */
    public void a(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_SSO || listener == null) {
            return;
        }
        WeiboAuthListener pending = listener;
        listener = null;
        if (resultCode != Activity.RESULT_OK || data == null) {
            pending.onCancel();
            return;
        }
        pending.onComplete(data.getExtras());
    }
}

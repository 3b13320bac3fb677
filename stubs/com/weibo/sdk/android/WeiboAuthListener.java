package com.weibo.sdk.android;

import android.os.Bundle;

/**
 * Stand-in for the Sina Weibo SDK (2.x): the answer to a sign-on. values holds "uid",
 * "access_token" and "expires_in" (seconds).
 */
public interface WeiboAuthListener {

    void onComplete(Bundle values);

    void onCancel();
}

package com.weibo.sdk.android.net;

/**
 * Stand-in for the Sina Weibo SDK (2.x): the answer to an open API call, the server's JSON text.
 */
public interface RequestListener {

    void onComplete(String response);

    void onError(String message);
}

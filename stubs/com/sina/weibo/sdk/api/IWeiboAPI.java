package com.sina.weibo.sdk.api;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the Sina Weibo SDK's client API (sharing through the Weibo client), made by
 * WeiboSDK.
 */
public interface IWeiboAPI {

    /** Hands the message to the Weibo client; the answer comes back to the activity as a new intent. */
    boolean sendRequest(Activity activity, SendMessageToWeiboRequest request);

    /** Passes a Weibo response carried by the intent to the handler; false when it carries none. */
    boolean responseListener(Intent intent, IWeiboHandler.Response handler);
}

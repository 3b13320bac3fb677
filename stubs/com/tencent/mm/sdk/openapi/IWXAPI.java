package com.tencent.mm.sdk.openapi;

import android.content.Intent;

/**
 * Stand-in for the WeChat open SDK (old com.tencent.mm.sdk.openapi): the app's handle on WeChat,
 * made by WXAPIFactory.
 */
public interface IWXAPI {

    /** Registers the app id with WeChat; requests are refused until it is done. */
    boolean registerApp(String appId);

    /** Hands a request to WeChat; false when it can't be sent. The answer comes to WXEntryActivity. */
    boolean sendReq(BaseReq req);

    /** Passes a WeChat request or response carried by the intent to the handler; false when it carries none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}

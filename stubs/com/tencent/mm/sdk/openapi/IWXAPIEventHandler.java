package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat open SDK (old com.tencent.mm.sdk.openapi): receives what WeChat sends
 * back, through IWXAPI.handleIntent.
 */
public interface IWXAPIEventHandler {

    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}

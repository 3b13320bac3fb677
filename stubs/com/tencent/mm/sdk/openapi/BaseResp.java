package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat open SDK (old com.tencent.mm.sdk.openapi): WeChat's answer to a request.
 */
public abstract class BaseResp {

    public interface ErrCode {
        int ERR_OK = 0;
    }

    public int errCode;

    /** The transaction of the request answered. */
    public String transaction;
}

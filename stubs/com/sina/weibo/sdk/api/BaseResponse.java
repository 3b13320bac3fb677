package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Sina Weibo SDK's client API: the Weibo client's answer to a request.
 */
public class BaseResponse {

    public interface ErrCode {
        int ERR_OK = 0;
    }

    public int errCode;

    /** The transaction of the request answered. */
    public String transaction;
}

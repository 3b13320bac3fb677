package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat open SDK (old com.tencent.mm.sdk.openapi): a request to WeChat.
 */
public abstract class BaseReq {

    /** Chosen by the sender; the response carries it back. */
    public String transaction;
}

package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Sina Weibo SDK's client API: receives the Weibo client's answers.
 */
public interface IWeiboHandler {

    interface Response {
        void onResponse(BaseResponse response);
    }
}

package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Sina Weibo SDK's client API: a post for the Weibo client to publish, text with
 * an optional picture.
 */
public class SendMessageToWeiboRequest {
    public String transaction;
    public String text;
    public String imagePath;
}

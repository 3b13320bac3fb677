package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat open SDK (old com.tencent.mm.sdk.openapi): a message with a title, a
 * description, a thumbnail and one media object.
 */
public class WXMediaMessage {

    /** What the message carries (a web page here). */
    public interface IMediaObject {
    }

    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}

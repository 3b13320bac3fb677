package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat open SDK (old com.tencent.mm.sdk.openapi): sending a message to a chat
 * (session) or to the moments (timeline).
 */
public final class SendMessageToWX {

    private SendMessageToWX() {
    }

    public static class Req extends BaseReq {
        public static final int WXSceneSession = 0;
        public static final int WXSceneTimeline = 1;

        public WXMediaMessage message;
        public int scene;
    }

    public static class Resp extends BaseResp {
    }
}

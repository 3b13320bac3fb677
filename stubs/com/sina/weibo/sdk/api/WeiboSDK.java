package com.sina.weibo.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Sina Weibo SDK's client API. There is no Weibo client here: the API made here
 * takes every post sent to it as published, and answers as the Weibo client does, after the call
 * has returned, by starting the sending activity again (single top, so it gets onNewIntent) with
 * the response, which responseListener then passes to the handler.
 */
public final class WeiboSDK {

    private WeiboSDK() {
    }

    public static IWeiboAPI createWeiboAPI(Context context, String appKey) {
        return new StandInApi();
    }

    private static class StandInApi implements IWeiboAPI {
        private static final String EXTRA_TRANSACTION = "weibo_resp_transaction";
        private static final String EXTRA_ERR_CODE = "weibo_resp_err_code";

        @Override
        public boolean sendRequest(final Activity activity, SendMessageToWeiboRequest request) {
            final Intent answer = new Intent(activity, activity.getClass());
            answer.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            answer.putExtra(EXTRA_TRANSACTION, request.transaction);
            answer.putExtra(EXTRA_ERR_CODE, BaseResponse.ErrCode.ERR_OK);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    activity.startActivity(answer);
                }
            });
            return true;
        }

        @Override
        public boolean responseListener(Intent intent, IWeiboHandler.Response handler) {
            if (intent == null || !intent.hasExtra(EXTRA_TRANSACTION)) {
                return false;
            }
            BaseResponse response = new BaseResponse();
            response.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
            response.errCode = intent.getIntExtra(EXTRA_ERR_CODE, -1);
            handler.onResponse(response);
            return true;
        }
    }
}

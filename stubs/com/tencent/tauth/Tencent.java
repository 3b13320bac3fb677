package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Tencent open SDK (QQ sign-in and sharing). There is no QQ client or server
 * here. login answers with a stand-in account derived from the app id (open id, token, 90 days'
 * validity) as the activity result that onActivityResult takes, as the SDK's login activity
 * would; getUserInfo answers with that account's profile; a share is taken as done. Every answer
 * comes on the main thread after the call has returned, through the listener given.
 */
public class Tencent {
    private static final int REQUEST_LOGIN = 11101;
    private static final long EXPIRES_IN = 90L * 24 * 3600;

    private final String appId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String openId;
    private String accessToken;
    private long expiresAt;
    private IUiListener loginListener;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        loginListener = listener;
        String standInOpenId = Integer.toHexString(("qq" + appId).hashCode()).toUpperCase();
        final Intent data = new Intent();
        data.putExtra("openid", standInOpenId);
        data.putExtra("access_token", "QQ" + Integer.toHexString(standInOpenId.hashCode()));
        data.putExtra("expires_in", String.valueOf(EXPIRES_IN));
        handler.post(new Runnable() {
            @Override
            public void run() {
                onActivityResult(REQUEST_LOGIN, Activity.RESULT_OK, data);
            }
        });
        return 0;
    }

    /** Takes the result of the login activity and answers the pending login listener. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_LOGIN || loginListener == null) {
            return;
        }
        IUiListener listener = loginListener;
        loginListener = null;
        if (resultCode != Activity.RESULT_OK || data == null) {
            listener.onCancel();
            return;
        }
        setOpenId(data.getStringExtra("openid"));
        setAccessToken(data.getStringExtra("access_token"), data.getStringExtra("expires_in"));
        JSONObject values = new JSONObject();
        try {
            values.put("ret", 0);
            values.put("openid", openId);
            values.put("access_token", accessToken);
            values.put("expires_in", data.getStringExtra("expires_in"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        listener.onComplete(values);
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    /** expiresIn: seconds from now. */
    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        expiresAt = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
    }

    public boolean isSessionValid() {
        return openId != null && accessToken != null && System.currentTimeMillis() < expiresAt;
    }

    public void logout(Context context) {
        openId = null;
        accessToken = null;
        expiresAt = 0;
    }

    /** The logged-in account's profile: nickname, gender ("男"/"女") and picture. */
    public void getUserInfo(final IUiListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!isSessionValid()) {
                    listener.onError(new UiError(-1, "not logged in", null));
                    return;
                }
                JSONObject info = new JSONObject();
                try {
                    info.put("ret", 0);
                    info.put("nickname", "QQ用户" + openId);
                    info.put("gender", "男");
                    info.put("figureurl_qq_2", "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                listener.onComplete(info);
            }
        });
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        answerShare(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        answerShare(listener);
    }

    private void answerShare(final IUiListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                JSONObject result = new JSONObject();
                try {
                    result.put("ret", 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                listener.onComplete(result);
            }
        });
    }
}

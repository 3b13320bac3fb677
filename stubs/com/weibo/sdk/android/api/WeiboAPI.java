package com.weibo.sdk.android.api;

import android.os.Handler;
import android.os.Looper;

import com.weibo.sdk.android.net.RequestListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Sina Weibo SDK's open API (users, friendships, statuses). There is no Weibo
 * server here: it answers as the server would for a stand-in account with the given uid, a name
 * made from it, no picture and no friends, and takes every status as posted. A call without a
 * token is refused. Answers come on the main thread after the call has returned.
 */
public class WeiboAPI {
    private final String accessToken;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public WeiboAPI(String accessToken) {
        this.accessToken = accessToken;
    }

    /** users/show: id, screen_name, name, gender ("m"/"f"), avatar_large. */
    public void showUser(String uid, RequestListener listener) {
        JSONObject user = new JSONObject();
        try {
            user.put("id", uid);
            user.put("screen_name", "微博用户" + uid);
            user.put("name", "微博用户" + uid);
            user.put("gender", "m");
            user.put("avatar_large", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        answer(user, listener);
    }

    /** friendships/friends: users (id, name, profile_image_url each). */
    public void friends(String uid, RequestListener listener) {
        JSONObject page = new JSONObject();
        try {
            page.put("users", new JSONArray());
            page.put("total_number", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        answer(page, listener);
    }

    /** statuses/update: the status posted. */
    public void update(String status, RequestListener listener) {
        JSONObject posted = new JSONObject();
        try {
            posted.put("id", System.currentTimeMillis());
            posted.put("text", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        answer(posted, listener);
    }

    private void answer(final JSONObject response, final RequestListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (accessToken == null || accessToken.length() == 0) {
                    listener.onError("invalid access token");
                } else {
                    listener.onComplete(response.toString());
                }
            }
        });
    }
}

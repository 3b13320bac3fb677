/*
 * Implements platform 5 of ResourceReleaser for Sina Weibo. authorize runs sign-on through
 * ssoHandler and passes the returned uid, token and lifetime to setSession; requestProfile,
 * loadFriends and publish then call the open API with that token and uid. share hands a message to
 * the Weibo client and keeps the callback in pendingShare until onResponse reports the result. The
 * static profile fields are shared across the process and cleared by release along with the
 * session.
 */
package cn.talnerex.phonewo.service.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import cn.talnerex.phonewo.base.BooleanCallback;
import cn.talnerex.phonewo.base.FlagCallback;
import cn.talnerex.phonewo.base.ListCallback;
import cn.talnerex.phonewo.base.MapCallback;
import cn.talnerex.phonewo.base.ToggleCallback;

import com.sina.weibo.sdk.api.BaseResponse;
import com.sina.weibo.sdk.api.IWeiboAPI;
import com.sina.weibo.sdk.api.IWeiboHandler;
import com.sina.weibo.sdk.api.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.WeiboSDK;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.a.a;
import com.weibo.sdk.android.api.WeiboAPI;
import com.weibo.sdk.android.net.RequestListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Platform 5, Sina Weibo: sign-on through the SDK's handler, profile, friends and posts through
 * the open API, shares through the Weibo client, whose answer the sharing screen passes back here
 * (onResponse) from onNewIntent. The statics hold the signed-in account's profile; gender is 0
 * male, 1 female, -1 unset.
 */
public class SinaProfileCache extends SharePlatform implements IWeiboHandler.Response {

	private static final String APP_KEY = "YOUR_WEIBO_APP_KEY";

	public static String nickname;
	public static int gender = -1;
	public static String avatarUrl;
	public static String screenName;

	private final a ssoHandler = new a(APP_KEY);
	private final IWeiboAPI weiboApi;
	private ToggleCallback pendingShare;

	SinaProfileCache(Context context) {
		super(5, "id");
		// Used only by share; getWeiboApi exposes it to other code.
		weiboApi = WeiboSDK.createWeiboAPI(context, APP_KEY);
	}

	@Override
	public Object getApi() {
		return ssoHandler;
	}

	public IWeiboAPI getWeiboApi() {
		return weiboApi;
	}

	@Override
	void authorize(Activity activity, final BooleanCallback callback) {
		ssoHandler.authorize(new WeiboAuthListener() {
			@Override
			public void onComplete(Bundle values) {
				// setSession turns expires_in seconds into an absolute time: "3600" received at
				// time T gives expiresAt T + 3,600,000 ms. The session is held but not stored
				// until onLoginSucceeded.
				setSession(values.getString("uid"), values.getString("access_token"),
						values.getString("expires_in"));
				callback.onResult(true);
			}

			@Override
			public void onCancel() {
				// A cancelled sign-on leaves any earlier session as it was.
				callback.onResult(false);
			}
		});
	}

	/**
	 * Gives "id", "screen_name" and "name", and fills the statics; an empty map on failure.
	 */
	@Override
	void requestProfile(final MapCallback callback) {
		new WeiboAPI(accessToken).showUser(openId, new RequestListener() {
			@Override
			public void onComplete(String response) {
				Map<String, String> user = new HashMap<String, String>();
				try {
					JSONObject json = new JSONObject(response);
					// If "id" is missing, getString throws before any static is touched, so the
					// statics keep their earlier values and the caller gets an empty map.
					user.put("id", json.getString("id"));
					user.put("screen_name", json.optString("screen_name"));
					user.put("name", json.optString("name"));
					screenName = json.optString("screen_name");
					nickname = json.optString("name");
					String sex = json.optString("gender");
					// "m" maps to 0, "f" to 1, and anything else, including a missing gender, to
					// -1.
					gender = "m".equals(sex) ? 0 : "f".equals(sex) ? 1 : -1;
					avatarUrl = json.optString("avatar_large");
				} catch (JSONException e) {
					e.printStackTrace();
					user.clear();
				}
				callback.onMapLoaded(user);
			}

			@Override
			public void onError(String message) {
				callback.onMapLoaded(new HashMap<String, String>());
			}
		});
	}

	/**
	 * Gives the friends ("id", "name", "head_url" each), then their ids; empty lists on failure.
	 */
	void loadFriends(final ListCallback callback) {
		new WeiboAPI(accessToken).friends(openId, new RequestListener() {
			@Override
			public void onComplete(String response) {
				List<Map<String, String>> friends = new ArrayList<Map<String, String>>();
				ArrayList<String> ids = new ArrayList<String>();
				try {
					// A reply without a users array gives two empty lists; a malformed entry stops
					// the loop but keeps the friends read before it, e.g. a bad third entry yields
					// two friends and two ids.
					JSONArray users = new JSONObject(response).getJSONArray("users");
					for (int i = 0; i < users.length(); i++) {
						JSONObject user = users.getJSONObject(i);
						Map<String, String> friend = new HashMap<String, String>();
						friend.put("id", user.getString("id"));
						friend.put("name", user.optString("name"));
						friend.put("head_url", user.optString("profile_image_url"));
						friends.add(friend);
						ids.add(friend.get("id"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Both lists are always delivered, maps first then ids, in the same order.
				callback.onMapListLoaded(friends);
				callback.onStringListLoaded(ids);
			}

			@Override
			public void onError(String message) {
				callback.onMapListLoaded(new ArrayList<Map<String, String>>());
				callback.onStringListLoaded(new ArrayList<String>());
			}
		});
	}

	/**
	 * Posts text as the signed-in account.
	 */
	void publish(String text, final FlagCallback callback) {
		new WeiboAPI(accessToken).update(text, new RequestListener() {
			@Override
			public void onComplete(String response) {
				// Any completed request counts as posted; the response body is not read.
				callback.onFlagChanged(true);
			}

			@Override
			public void onError(String message) {
				callback.onFlagChanged(false);
			}
		});
	}

	@Override
	void share(Activity activity, int mode, String title, String text, String imagePath,
			String url, ToggleCallback callback) {
		SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.text = title + " " + text + " " + url;
		request.imagePath = imagePath;
		// Stored before sending so onResponse can find it; a newer share replaces an older pending
		// callback. If the client refuses the request, the callback is cleared and false is
		// reported at once.
		pendingShare = callback;
		if (!weiboApi.sendRequest(activity, request)) {
			pendingShare = null;
			callback.onToggled(false);
		}
	}

	@Override
	public void onResponse(BaseResponse response) {
		if (pendingShare != null) {
			ToggleCallback callback = pendingShare;
			// Cleared before calling back, so a repeated answer is not reported twice.
			pendingShare = null;
			callback.onToggled(response.errCode == BaseResponse.ErrCode.ERR_OK);
		}
	}

	@Override
	public void release() {
		// Besides the session, the statics are reset, with gender back to -1.
		super.release();
		nickname = null;
		gender = -1;
		avatarUrl = null;
		screenName = null;
	}
}

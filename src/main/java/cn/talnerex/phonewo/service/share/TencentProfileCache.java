/*
 * Implements platform 4 of ResourceReleaser on the Tencent SDK object. The constructor puts a
 * stored session that hasn't expired back into that object, so later calls can use it without a
 * new sign-in. authorize and requestProfile answer through IUiListener callbacks: sign-in feeds
 * setSession, and the profile fills the statics. share builds a parameter bundle and picks QQ or
 * Qzone by mode; release logs the SDK out and clears the statics along with the session.
 */
package cn.talnerex.phonewo.service.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import cn.talnerex.phonewo.base.BooleanCallback;
import cn.talnerex.phonewo.base.MapCallback;
import cn.talnerex.phonewo.base.ToggleCallback;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Platform 4, Tencent QQ: sign-in, profile and shares to a QQ friend (mode 1) or Qzone (mode 2)
 * through the Tencent SDK, which keeps the session too. The statics hold the signed-in account's
 * profile; gender is 0 male, 1 female, -1 unset.
 */
public class TencentProfileCache extends SharePlatform {

	private static final String APP_ID = "YOUR_TENCENT_APP_ID";

	public static String nickname;
	public static int gender = -1;
	public static String avatarUrl;
	public static String screenName;

	private final Context context;
	private final Tencent tencent;

	TencentProfileCache(Context context) {
		super(4, "uid");
		this.context = context;
		tencent = Tencent.createInstance(APP_ID, context);
		// Reads the session the base constructor loaded from storage; the SDK gets the remaining
		// lifetime in whole seconds, e.g. expiresAt 90,500 ms ahead gives "90".
		if (isLoaded()) {
			tencent.setOpenId(openId);
			tencent.setAccessToken(accessToken,
					String.valueOf((expiresAt - System.currentTimeMillis()) / 1000));
		}
	}

	@Override
	public Object getApi() {
		return tencent;
	}

	@Override
	void authorize(Activity activity, final BooleanCallback callback) {
		tencent.login(activity, "all", new IUiListener() {
			@Override
			public void onComplete(Object response) {
				// optString gives an empty string for any missing key.
				JSONObject values = (JSONObject) response;
				setSession(values.optString("openid"), values.optString("access_token"),
						values.optString("expires_in"));
				callback.onResult(true);
			}

			@Override
			public void onError(UiError error) {
				callback.onResult(false);
			}

			@Override
			public void onCancel() {
				callback.onResult(false);
			}
		});
	}

	/**
	 * Gives "uid" and "name", and fills the statics; an empty map on failure.
	 */
	@Override
	void requestProfile(final MapCallback callback) {
		tencent.getUserInfo(new IUiListener() {
			@Override
			public void onComplete(Object response) {
				JSONObject info = (JSONObject) response;
				nickname = info.optString("nickname");
				// screenName is set to the nickname as well.
				screenName = nickname;
				String sex = info.optString("gender");
				// Only the two exact gender strings map to 0 and 1; anything else, including none,
				// gives -1.
				gender = "男".equals(sex) ? 0 : "女".equals(sex) ? 1 : -1;
				avatarUrl = info.optString("figureurl_qq_2");
				Map<String, String> user = new HashMap<String, String>();
				// The id comes from the held session, not from the profile reply.
				user.put("uid", openId);
				user.put("name", nickname);
				callback.onMapLoaded(user);
			}

			@Override
			public void onError(UiError error) {
				// An error, like a cancel, gives an empty map and leaves the statics as they were.
				callback.onMapLoaded(new HashMap<String, String>());
			}

			@Override
			public void onCancel() {
				callback.onMapLoaded(new HashMap<String, String>());
			}
		});
	}

	@Override
	void share(Activity activity, int mode, String title, String text, String imagePath,
			String url, final ToggleCallback callback) {
		Bundle params = new Bundle();
		params.putString("title", title);
		params.putString("summary", text);
		params.putString("targetUrl", url);
		// Takes the local file path; with no picture, null is put.
		params.putString("imageLocalUrl", imagePath);
		IUiListener listener = new IUiListener() {
			@Override
			public void onComplete(Object response) {
				callback.onToggled(true);
			}

			@Override
			public void onError(UiError error) {
				callback.onToggled(false);
			}

			@Override
			public void onCancel() {
				callback.onToggled(false);
			}
		};
		// Mode 2 goes to Qzone; every other mode, not only 1, goes to a QQ friend.
		if (mode == 2) {
			tencent.shareToQzone(activity, params, listener);
		} else {
			tencent.shareToQQ(activity, params, listener);
		}
	}

	@Override
	public void release() {
		super.release();
		// Logs out the SDK object, whose own copy of the session super.release does not clear.
		tencent.logout(context);
		nickname = null;
		gender = -1;
		avatarUrl = null;
		screenName = null;
	}
}

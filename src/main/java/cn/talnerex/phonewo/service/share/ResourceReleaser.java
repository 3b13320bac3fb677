package cn.talnerex.phonewo.service.share;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;

import cn.talnerex.phonewo.PNApplication;
import cn.talnerex.phonewo.base.BooleanCallback;
import cn.talnerex.phonewo.base.FlagCallback;
import cn.talnerex.phonewo.base.ListCallback;
import cn.talnerex.phonewo.base.MapCallback;
import cn.talnerex.phonewo.base.ToggleCallback;

/**
 * Keeps the third-party sign-in and sharing state of the logged-in user: one platform per number,
 * 4 Tencent QQ (TencentProfileCache), 5 Sina Weibo (SinaProfileCache), 6 WeChat
 * (WxShareDispatcher). The platforms' answers come on the main thread.
 */
public class ResourceReleaser {

	private static ResourceReleaser instance;

	private final SparseArray<SharePlatform> platforms = new SparseArray<SharePlatform>();

	private ResourceReleaser() {
		Context context = PNApplication.getAppContext();
		platforms.put(4, new TencentProfileCache(context));
		platforms.put(5, new SinaProfileCache(context));
		platforms.put(6, new WxShareDispatcher(context));
	}

	public static synchronized ResourceReleaser getInstance() {
		if (instance == null) {
			instance = new ResourceReleaser();
		}
		return instance;
	}

	public SharePlatform getPlatform(int type) {
		return platforms.get(type);
	}

	/**
	 * Signs in with the platform; the callback gets whether it succeeded.
	 */
	public void authorize(Activity activity, int type, BooleanCallback callback) {
		getPlatform(type).authorize(activity, callback);
	}

	/**
	 * Gives the signed-in account's id ("id" for Sina, "uid" for Tencent) and token, or an empty
	 * map when none is signed in.
	 */
	public void verify(int type, MapCallback callback) {
		getPlatform(type).verify(callback);
	}

	public boolean isAuthorized(Context context, int type) {
		return getPlatform(type).isLoaded();
	}

	/**
	 * Loads the signed-in account's profile into the platform's profile cache and gives it as a
	 * map (Sina "id", "screen_name", "name"; Tencent "uid", "name"), or an empty map on failure.
	 */
	public void requestProfile(int type, MapCallback callback) {
		getPlatform(type).requestProfile(callback);
	}

	/**
	 * Sina only: the signed-in account's friends.
	 */
	public void loadFriends(int type, ListCallback callback) {
		((SinaProfileCache) getPlatform(type)).loadFriends(callback);
	}

	/**
	 * Sina only: posts text as the signed-in account; the callback gets whether it was posted.
	 */
	public void publish(int type, String text, FlagCallback callback) {
		((SinaProfileCache) getPlatform(type)).publish(text, callback);
	}

	/**
	 * Shares a link with a title, a text and a picture (a file path, or null). mode: for WeChat 1
	 * a chat, 2 the moments; for QQ 1 a friend, 2 Qzone; Weibo takes 0. The callback gets whether
	 * the share was done.
	 */
	public void share(Activity activity, int type, int mode, String title, String text,
			String imagePath, String url, ToggleCallback callback) {
		getPlatform(type).share(activity, mode, title, text, imagePath, url, callback);
	}

	/**
	 * Drops what was kept for the user who logs out: every platform's session and profile.
	 */
	public void release() {
		for (int i = 0; i < platforms.size(); i++) {
			platforms.valueAt(i).release();
		}
	}
}

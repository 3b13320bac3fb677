package cn.talnerex.phonewo.service.share;

import android.app.Activity;

import cn.talnerex.phonewo.base.BooleanCallback;
import cn.talnerex.phonewo.base.MapCallback;
import cn.talnerex.phonewo.base.ToggleCallback;
import cn.talnerex.phonewo.service.SharedStorageManager;
import cn.talnerex.phonewo.utils.PreferenceHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * One sign-in and sharing platform of ResourceReleaser (4 Tencent QQ, 5 Sina Weibo, 6 WeChat): its
 * SDK object and the account session signed in with it. A session is held from its authorization
 * on, and stored, so that it outlives the process, once the app's login or binding with the
 * account has succeeded.
 */
public abstract class SharePlatform {

	private final String storageKey;
	private final String idKey;
	String openId;
	String accessToken;
	long expiresAt;

	/**
	 * @param idKey the key under which verify gives the account's id
	 */
	SharePlatform(int type, String idKey) {
		this.storageKey = "SDKEY_THIRD_PARTY_" + type + "_";
		this.idKey = idKey;
		PreferenceHelper storage = SharedStorageManager.getInstance().getGlobalStorage();
		openId = storage.getString(storageKey + "OPEN_ID", null);
		accessToken = storage.getString(storageKey + "TOKEN", null);
		expiresAt = storage.getLong(storageKey + "EXPIRES", 0);
	}

	/**
	 * The SDK object: Tencent for 4, the Weibo sign-on handler for 5, IWXAPI for 6.
	 */
	public abstract Object getApi();

	/**
	 * Whether a session that has not expired is held.
	 */
	public boolean isLoaded() {
		return accessToken != null && System.currentTimeMillis() < expiresAt;
	}

	/**
	 * The app's login or binding with the account succeeded: the session is stored.
	 */
	public void onLoginSucceeded() {
		if (isLoaded()) {
			PreferenceHelper storage = SharedStorageManager.getInstance().getGlobalStorage();
			storage.put(storageKey + "OPEN_ID", openId);
			storage.put(storageKey + "TOKEN", accessToken);
			storage.put(storageKey + "EXPIRES", Long.valueOf(expiresAt));
		}
	}

	/**
	 * Forgets the session, held and stored.
	 */
	public void release() {
		openId = null;
		accessToken = null;
		expiresAt = 0;
		PreferenceHelper storage = SharedStorageManager.getInstance().getGlobalStorage();
		storage.remove(storageKey + "OPEN_ID");
		storage.remove(storageKey + "TOKEN");
		storage.remove(storageKey + "EXPIRES");
	}

	/**
	 * @param expiresIn seconds from now
	 */
	void setSession(String openId, String accessToken, String expiresIn) {
		this.openId = openId;
		this.accessToken = accessToken;
		expiresAt = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
	}

	/**
	 * Gives the account's id (under idKey) and token, or an empty map without a session.
	 */
	void verify(MapCallback callback) {
		Map<String, String> map = new HashMap<String, String>();
		if (isLoaded()) {
			map.put(idKey, openId);
			map.put("access_token", accessToken);
		}
		callback.onMapLoaded(map);
	}

	abstract void authorize(Activity activity, BooleanCallback callback);

	abstract void requestProfile(MapCallback callback);

	abstract void share(Activity activity, int mode, String title, String text, String imagePath,
			String url, ToggleCallback callback);
}

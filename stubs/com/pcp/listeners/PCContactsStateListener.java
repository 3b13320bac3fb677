// Stand-in for the com.pcp IM client library: listener for user property and phone-book replies.
package com.pcp.listeners;

import com.pcp.jni.STRU_CONTACTS_ONLINE_INFO;
import com.pcp.jni.STRU_CONTACTS_ONLINE_MINI_INFO;
import com.pcp.jni.STRU_CONTACTS_PROPERTY_INFO;
import java.util.ArrayList;

public interface PCContactsStateListener {
	void onUpAvatarStateChanged(int result);

	void onUpdSignatureStateChanged(int result);

	/** Registered users found among the uploaded numbers; token is the change id to confirm. */
	void onPhonePlusUserChgList(ArrayList<STRU_CONTACTS_ONLINE_INFO> users, int token);

	void onContactsPropertyCacheList(ArrayList<STRU_CONTACTS_PROPERTY_INFO> users);

	/** key is empty until the last batch, then the digest of the whole upload. */
	void onContactsUpdateExState(int result, short batch, String key);

	void onPhonePlusUserOnlineStateChanged(ArrayList<STRU_CONTACTS_ONLINE_MINI_INFO> users);

	void onSetPropertyStateChanged(int result);

	/**
	 * result 0: json holds the user's detail (the properties set plus "user_id", "token", "tel",
	 * "product_id", "online_status", "net_status"); 1: the token asked with is current, json is
	 * empty; -1: no such user.
	 */
	void onQueryPropertyStateChanged(int userId, int result, String json);

	void onContactsUpdateState(int result, String address);

	void onInviteContactsStateChanged(int result, short count);
}

// Stand-in for the com.pcp IM client library: listener for session, login and account replies after login.
package com.pcp.listeners;

import com.pcp.jni.STRU_THIRD_PARTY_FRIEND_STATE_INFO;
import com.pcp.jni.STRU_USER_GRADE_INFO;
import java.util.ArrayList;

public interface PCLoginStateListener {
	void onActionStateChanged(int result, byte actionId);

	void onBind3rdAccount(int result, String account, byte thirdPartyType);

	void onBindPhoneStateChanged(int result);

	void onConfirmBindPhoneStateChanged(int result, String phoneNumber);

	void onGradeStateChanged(int result, STRU_USER_GRADE_INFO grade);

	void onJoinGradeActivityStateChanged(int result);

	/** The same user logged in on another client; this session is logged out. */
	void onKickoffStateChanged();

	/**
	 * contactsMd5 is the digest of the user's last complete contact upload ("" if none), version the lowest
	 * supported client version, latestVersion the highest client version the server has seen, audioToken
	 * the version of the audio pack (0: none).
	 */
	void onLoginStateChanged(int result, String contactsMd5, int accountType, short platform, short onlineStatus, int version, int latestVersion, int audioToken, byte wizardFlag);

	void onOfflineStateChanged(byte reason);

	void onPesSessionConnected();

	void onQuery3rdFriends(int result, ArrayList<STRU_THIRD_PARTY_FRIEND_STATE_INFO> list, byte thirdPartyType);

	void onQueryAccountIDStateChanged(int result, int userId);

	/** accountInfo is JSON {"be": email, "bp": phone, "bsina": Sina id, "bqq": QQ id}. */
	void onQueryAccountInfoStateChanged(int result, String accountInfo);

	void onRecv3rdFriendsDealResult(int userId);

	void onResetPasswordStateChanged();

	void onUnbind3rdAccount(int result, byte thirdPartyType);

	void onUpd3rdFriends(int result, int count);

	void onUserPropertyStateChanged(int result, String propertyJson);

	void onVersionStateChanged(int result, int version, int latestVersion, byte flag);

	/** honey is JSON {"honey","level","experience","changeTime","starLevel"}. */
	void onGetHoneyStateChange(int result, int userId, String honey);

	void onHoneyUpdStateChange(int result, int taskId, String task, String honey);

	/** task is JSON {"taskId","experience","honey","progress","currentProgress","days"}. */
	void onQueryHoneyTaskStateChange(int result, int userId, int taskId, String task, String honey);

	void onTaskHoneyStateChange(int result, int userId, int taskId, String task, String honey);
}

// Stand-in for the com.pcp IM client library: listener for friend and blacklist events; tokens are the list versions.
package com.pcp.listeners;

import com.pcp.jni.STRU_FRIEND_EX_INFO;
import com.pcp.jni.STRU_FRIEND_INFO;
import com.pcp.jni.STRU_FRIEND_ONLINE_INFO;
import com.pcp.jni.STRU_FRIEND_SINGLE_STATE_INFO;
import java.util.ArrayList;

public interface PCFriendStateListener {
	void onFriendChgStateChanged(ArrayList<STRU_FRIEND_EX_INFO> changes, byte friendToken, byte blackToken, byte strangerToken);

	void onFriendOnlineStateChanged(ArrayList<STRU_FRIEND_ONLINE_INFO> list);

	void onFriendSingleStateChanged(ArrayList<STRU_FRIEND_SINGLE_STATE_INFO> list);

	void onGetFriendList(int result, ArrayList<STRU_FRIEND_EX_INFO> list, String friendToken, String messageToken);

	void onFriendListStateChanged(int result, ArrayList<STRU_FRIEND_INFO> list);

	void onFriendTokenStateChanged(int result, byte friendToken, byte blackToken, byte strangerToken);

	void onUpdFriendStateChanged(int result, int friendId, byte friendToken, byte blackToken, byte strangerToken);

	void onDelFriendStateChanged(int result, int friendId, byte friendToken, byte blackToken, byte strangerToken);

	void onAddFriendStateChanged(int result, int friendId, byte friendToken, byte blackToken, byte strangerToken);

	/** direction 0: request sent, the other has not added the caller; 1: both have added each other. */
	void onAddFriend(int result, int friendId, byte direction, byte friendToken, byte blackToken, byte strangerToken);

	void onAddBlackListStateChanged(int result, int userId, byte friendToken, byte blackToken, byte strangerToken);

	void onDelBlackListStateChanged(int result, int userId, byte friendToken, byte blackToken, byte strangerToken);

	void onBlackListStateChanged(int result, ArrayList<Integer> userIds);

	void onQueryBeFriendStateChanged(int result, int friendId);

	void onSendBeFriendRqStateChanged(int result, int friendId);

	/** Someone added this user; greeting is the requester's name. */
	void onBeAddedFriendStateChanged(int friendId, String greeting);

	void onStrangerListStateChanged(int result, ArrayList<Integer> userIds);

	void onAddTwoWayFriend(int result, int friendId);

	void onDelStrangerStateChanged(int result, int friendId, byte friendToken, byte blackToken, byte strangerToken);

	/** content is JSON {"intimacy": level 0-5, "meetTime": seconds, "callCount": n}. */
	void onGetIntimacyInfoStateChange(int result, int userId, int friendId, String content);

	void onIntimacyUpdStateChange(int userId, int friendId, String content);
}

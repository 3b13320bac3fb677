/*
 * Holds the user and friend ids of one intimacy request so that, when invoked, it dispatches an
 * intimacy update with code -1000 and null data for that pair, ignoring the arguments it receives.
 */
package cn.talnerex.phonewo.service.push.command;

import cn.talnerex.phonewo.service.push.ResultListener;
import cn.talnerex.phonewo.service.push.callback.FriendStateHandler;

import java.util.ArrayList;

final class IntimacyResultCallback implements ResultListener {

	final int userId;
	final int friendId;
	
	IntimacyResultCallback(int userId, int friendId) {
		this.userId = userId;
		this.friendId = friendId;
	}
	
	@Override
	public void onResult(int cmd, int seqId, ArrayList<Object> data) {
		FriendStateHandler.dispatchIntimacyUpdate(-1000, userId, friendId, null);
	}

}

/*
 * Carries one pending TFriendTemp row through an asynchronous user-detail lookup. A successful
 * reply hands the row and detail to the sync task's saveFriend, and a failed reply does nothing.
 */
package cn.talnerex.phonewo.service.push;

import cn.talnerex.phonewo.model.FriendTemp;
import cn.talnerex.phonewo.model.UserDetail;

class FriendDetailCallback implements UserDetailListener {
	final FriendSyncTask task;
	final FriendTemp friendTemp;

	FriendDetailCallback(FriendSyncTask givenTask, FriendTemp givenFriendTemp) {
		this.task = givenTask;
		this.friendTemp = givenFriendTemp;
	}

	@Override
	public void onUserDetail(int userId, UserDetail userDetail) {
		task.saveFriend(friendTemp, userDetail);
	}

	@Override
	public void onUserDetailFailed(int userId,
								   PesUserDetailManager.EOnGetUserDetail reason) {
	}
}

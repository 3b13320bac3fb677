/*
 * Main-thread step that draws owner.userDetail through the load task's owner, after showPhoneInfo
 * has been decided.
 */
package cn.talnerex.phonewo.activity.friends;

class FriendDetailUpdater implements Runnable {

	final FriendDetailLoadTask task;
	final FriendDetailAct owner;

	FriendDetailUpdater(FriendDetailLoadTask t, FriendDetailAct act) {
		task = t;
		owner = act;
	}

	@Override
	public void run() {
		task.owner.showDetail(owner.userDetail);
	}

}

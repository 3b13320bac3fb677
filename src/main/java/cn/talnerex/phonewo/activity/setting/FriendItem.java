package cn.talnerex.phonewo.activity.setting;

/**
 * One Weibo friend of the third-account friend list: the IM user id, the Weibo name and avatar
 * URL, and registerFlag (1 follower, -1 following).
 */
class FriendItem {
	final ThirdAccountFriendsAct activity;
	final int id;
	final String name;
	final String avatarUrl;
	final int registerFlag;

	FriendItem(ThirdAccountFriendsAct activity, int id, String name, String avatarUrl, int registerFlag) {
		this.activity = activity;
		this.id = id;
		this.name = name;
		this.avatarUrl = avatarUrl;
		this.registerFlag = registerFlag;
	}
}
